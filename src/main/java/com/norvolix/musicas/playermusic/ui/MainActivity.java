/*
 * Loads saved settings before binding the play bar, starts FloatLrcService and EasytouchService,
 * registers the two receivers and posts the ongoing notification. handleMessage refreshes the bar
 * for each bus message and rebuilds the notification. The notification's play and pause buttons
 * follow the visibility of the bar's pause button, so showPlaying must run before
 * showNotification. exitApp and onDestroy both cancel notification 1, and exitApp also stops both
 * services.
 */
package com.norvolix.musicas.playermusic.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.norvolix.musicas.playermusic.R;
import com.norvolix.musicas.playermusic.adapter.PlaylistAdapter;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.model.SongInfo;
import com.norvolix.musicas.playermusic.model.SongMessage;
import com.norvolix.musicas.playermusic.service.EasytouchService;
import com.norvolix.musicas.playermusic.service.FloatLrcService;
import com.norvolix.musicas.playermusic.slidingmenu.SlidingMenu;
import com.norvolix.musicas.playermusic.util.ImageLoader;
import com.norvolix.musicas.playermusic.util.SettingsStore;
import com.norvolix.musicas.playermusic.widget.HBaseSeekBar;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The start of the program: the play bar joined to the Main* listeners, the playlist popup,
 * notification 1 with MainPlayerReceiver, and the screen-off receiver that opens the lock screen.
 * Bus messages come on the sender's thread and are handed to the main thread's handler.
 */
public class MainActivity extends Activity implements Observer, Handler.Callback {

	/** The notification's buttons, in the order of their view ids in showNotification. */
	static final String[] ACTIONS = { "play", "pause", "prew", "next", "close", "lrcMove" };
	/**
	 * Id of the notification channel created on API 26 and later; the app name is its visible
	 * label.
	 */
	static final String CHANNEL = "playermusic";

	/**
	 * While set, progress messages leave the seek bar alone so that a drag is not overwritten.
	 */
	boolean isSeeking;
	HBaseSeekBar seekBar;
	SlidingMenu playBar;
	View dragButton;
	View playBarContent;
	PopupWindow playlistPopup;
	PlaylistAdapter playlistAdapter;
	NotificationManager notificationManager;
	PlaybackManager playbackManager;
	ImageView avatarView;
	TextView songNameText;
	TextView singerText;
	View playButton;
	View pauseButton;
	final Handler handler = new Handler(Looper.getMainLooper(), this);
	final BroadcastReceiver playerReceiver = new MainPlayerReceiver(this);
	final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before bindViews, which reads PlayerSettings.playMode and playBarOpen.
		SettingsStore.loadSettings(this);
		setContentView(R.layout.main_activity);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		playbackManager = PlaybackManager.getInstance(this);
		bindViews();
		// Added after bindViews, so handleMessage never meets unbound views.
		MessageBus.getInstance().addObserver(this);
		startService(new Intent(this, FloatLrcService.class));
		startService(new Intent(this, EasytouchService.class));

		// One filter covers all six notification actions, so MainPlayerReceiver gets every button
		// press.
		IntentFilter filter = new IntentFilter();
		for (String action : ACTIONS) {
			filter.addAction(action);
		}
		// Android delivers screen-off only to receivers registered at run time, so it is
		// registered here rather than in the manifest.
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		if (Build.VERSION.SDK_INT >= 26) {
			// The notification's broadcasts name this package, so the receiver need not be exported.
			registerReceiver(playerReceiver, filter, RECEIVER_NOT_EXPORTED);
			registerReceiver(screenOffReceiver, screenFilter, RECEIVER_EXPORTED);
		} else {
			registerReceiver(playerReceiver, filter);
			registerReceiver(screenOffReceiver, screenFilter);
		}
		if (Build.VERSION.SDK_INT >= 33) {
			// showNotification runs right after this call without waiting for the answer.
			requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, 0);
		}
		showNotification();
	}

	private void bindViews() {
		playBar = (SlidingMenu) findViewById(R.id.main_play_bar);
		dragButton = findViewById(R.id.main_drag_button);
		playBarContent = findViewById(R.id.main_play_bar_content);
		avatarView = (ImageView) findViewById(R.id.main_avatar);
		songNameText = (TextView) findViewById(R.id.main_song_name);
		singerText = (TextView) findViewById(R.id.main_singer);
		playButton = findViewById(R.id.main_play);
		pauseButton = findViewById(R.id.main_pause);
		seekBar = (HBaseSeekBar) findViewById(R.id.main_seek_bar);
		ImageView orderIcon = (ImageView) findViewById(R.id.main_mode_order);
		ImageView shuffleIcon = (ImageView) findViewById(R.id.main_mode_shuffle);
		ImageView loopIcon = (ImageView) findViewById(R.id.main_mode_loop);

		playButton.setOnClickListener(new MainPlayClickListener(this));
		pauseButton.setOnClickListener(new MainPlayClickListener(this));
		findViewById(R.id.main_next).setOnClickListener(new MainNextClickListener(this));
		findViewById(R.id.main_playlist).setOnClickListener(new MainPlaylistClickListener(this));
		seekBar.setOnSeekBarChangeListener(new MainSeekBarListener(this));
		// order -> shuffle -> single cycle -> shuffle
		orderIcon.setOnClickListener(new MainShuffleClickListener(this, orderIcon, shuffleIcon, loopIcon));
		shuffleIcon.setOnClickListener(new MainLoopClickListener(this, orderIcon, shuffleIcon, loopIcon));
		loopIcon.setOnClickListener(new MainShuffleClickListener(this, orderIcon, shuffleIcon, loopIcon));
		// playMode 0 single cycle, 1 in order, 2 shuffle
		new View[] { loopIcon, orderIcon, shuffleIcon }[PlayerSettings.playMode].setVisibility(View.VISIBLE);

		playBar.setOnOpenListener(new MainSlideOpenListener(this));
		playBar.setOnCloseListener(new MainSlideCloseListener(this));
		dragButton.setOnClickListener(new DragClickListener());
		avatarView.setOnClickListener(new LrcOpenClickListener());
		songNameText.setOnClickListener(new LrcOpenClickListener());
		// The bar is laid out open; a saved closed state closes it.
		if (!PlayerSettings.playBarOpen) {
			playBar.toggle();
		}

		// With no current song the bar keeps its layout texts and its seek bar range.
		SongInfo song = playbackManager.getCurrentSong();
		if (song != null) {
			showSong(song);
		}
		// Play state 1 is taken as playing, here and in exitApp.
		showPlaying(playbackManager.getPlayState() == 1);
	}

	void showSong(SongInfo song) {
		songNameText.setText(song.getDisplayName());
		singerText.setText(song.getSinger());
		ImageLoader.loadImage(this, avatarView, R.drawable.playing_bar_default_avatar, song.getSinger(),
				song.getSongId(), song.getAvatarPath());
		// Max and progress share one unit, so a duration of 240000 with a progress of 120000 puts
		// the thumb at the middle.
		seekBar.setMax((int) song.getDuration());
		seekBar.setProgress((int) song.getPlayProgress());
	}

	void showPlaying(boolean playing) {
		// Exactly one of the two buttons is visible at a time, and showNotification relies on
		// this.
		playButton.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
		pauseButton.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof SongMessage) {
			// Only SongMessage objects are forwarded; other bus data is ignored here.
			handler.obtainMessage(0, data).sendToTarget();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		SongMessage message = (SongMessage) msg.obj;
		SongInfo song = message.getSongInfo();
		// After exitApp (its pause arrives here too) the notification stays gone.
		if (isFinishing()) {
			return true;
		}
		switch (message.getType()) {
		case 10:
			// showPlaying(false) runs first because showNotification reads the pause button's
			// visibility.
			showPlaying(false);
			showNotification();
			// a pause carries its progress too
		case 9:
			if (!isSeeking) {
				seekBar.setProgress((int) song.getPlayProgress());
			}
			break;
		case 11:
		case 16:
			// A new or changed song resets the texts, avatar and seek range before the
			// notification reads the song name.
			showSong(song);
			showNotification();
			break;
		case 22:
			// Play likewise updates the buttons first, then shares case 19's rebuild.
			showPlaying(true);
			// the desktop lyrics' lock (19) changes the notification's label alone
		case 19:
			showNotification();
			break;
		}
		return true;
	}

	void initPlaylistPopup() {
		// Builds the popup but does not show it; each call replaces the window and the adapter.
		View popupView = getLayoutInflater().inflate(R.layout.main_playlist_popup, null);
		ListView listView = (ListView) popupView.findViewById(R.id.main_playlist_list);
		List<SongInfo> playlist = playbackManager.getPlaylist();
		((TextView) popupView.findViewById(R.id.main_playlist_title))
				.setText(getString(R.string.main_playlist_title, playlist.size()));
		// The old popup's adapter stops following the bus.
		if (playlistAdapter != null) {
			MessageBus.getInstance().deleteObserver(playlistAdapter);
		}
		playlistAdapter = new PlaylistAdapter(this, playlist, listView, popupView);
		listView.setAdapter(playlistAdapter);
		// An index of -1 leaves the list at its top.
		if (playbackManager.getPlayIndex() != -1) {
			listView.setSelection(playbackManager.getPlayIndex());
		}
		// As high as the screen above the play bar, so that pop_layout sits on the bar.
		playlistPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, playBar.getTop(), true);
		popupView.setOnTouchListener(new MainPopupTouchListener(this, popupView));
		playlistPopup.setOnDismissListener(new MainPopupDismissListener(this));
	}

	void showNotification() {
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.main_notification);
		views.setTextViewText(R.id.main_notify_name, songNameText.getText());
		// The bar's pause button is visible only while playing, so its visibility picks which
		// notification button shows.
		boolean playing = pauseButton.getVisibility() == View.VISIBLE;
		views.setViewVisibility(R.id.main_notify_play, playing ? View.GONE : View.VISIBLE);
		views.setViewVisibility(R.id.main_notify_pause, playing ? View.VISIBLE : View.GONE);
		views.setTextViewText(R.id.main_notify_lrc,
				getString(PlayerSettings.desktopLrcDraggable ? R.string.main_lrc_unlocked : R.string.main_lrc_locked));
		int[] ids = { R.id.main_notify_play, R.id.main_notify_pause, R.id.main_notify_prev, R.id.main_notify_next,
				R.id.main_notify_close, R.id.main_notify_lrc };
		for (int i = 0; i < ids.length; i++) {
			// Index i ties ids[i] to ACTIONS[i] and serves as the request code, so each button
			// gets its own PendingIntent; setPackage keeps the broadcast inside this app.
			Intent intent = new Intent(ACTIONS[i]).setPackage(getPackageName());
			// FLAG_IMMUTABLE is required for PendingIntents from API 31 on.
			views.setOnClickPendingIntent(ids[i], PendingIntent.getBroadcast(this, i, intent,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		}
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.playing_bar_default_avatar).setContent(views).setOngoing(true);
		if (Build.VERSION.SDK_INT >= 26) {
			// Recreating an existing channel only updates its name, so each rebuild may repeat
			// this call.
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
			builder.setChannelId(CHANNEL);
		}
		// Id 1 replaces the previous notification on each rebuild, and exitApp and onDestroy
		// cancel the same id.
		notificationManager.notify(1, builder.build());
	}

	void exitApp() {
		notificationManager.cancel(1);
		stopService(new Intent(this, FloatLrcService.class));
		stopService(new Intent(this, EasytouchService.class));
		// A type 7 message goes on the bus only when the play state is 1.
		if (playbackManager.getPlayState() == 1) {
			SongMessage message = new SongMessage();
			message.setType(7);
			MessageBus.getInstance().sendMessage(message);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		MessageBus.getInstance().deleteObserver(this);
		// Both receivers are registered unconditionally in onCreate, so unregistering them here
		// does not throw IllegalArgumentException.
		unregisterReceiver(playerReceiver);
		unregisterReceiver(screenOffReceiver);
		// Its buttons have no receiver any more.
		notificationManager.cancel(1);
		super.onDestroy();
	}

	/** Opens or closes the play bar. */
	class DragClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			playBar.toggle();
		}
	}

	/** Opens the lyrics screen. */
	class LrcOpenClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			startActivity(new Intent(MainActivity.this, LrcViewActivity.class));
		}
	}

	/** Opens the lock screen when the screen goes off. */
	class ScreenOffReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			startActivity(new Intent(MainActivity.this, GuideActivity.class));
		}
	}
}
