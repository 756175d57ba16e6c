/*
 * Runs the full-screen lyrics view. onCreate binds the views and listeners and then registers with
 * the MessageBus, whose update method only forwards messages to handlers. Skin messages go to
 * skinHandler, song changes (types 11 and 16) to songHandler, and progress, pause and play (9, 10,
 * 22) to this activity's own handleMessage on the main looper. songHandler also carries the
 * self-reposting LrcPopupCountdownTask that closes the lyric settings popup, so onDestroy unhooks
 * both the bus and that countdown.
 */
package com.norvolix.musicas.playermusic.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvolix.musicas.playermusic.R;
import com.norvolix.musicas.playermusic.adapter.PlaylistAdapter;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SkinMessage;
import com.norvolix.musicas.playermusic.model.SongInfo;
import com.norvolix.musicas.playermusic.model.SongMessage;
import com.norvolix.musicas.playermusic.util.LyricsParser;
import com.norvolix.musicas.playermusic.util.TimeFormatter;
import com.norvolix.musicas.playermusic.widget.HBaseSeekBar;
import com.norvolix.musicas.playermusic.widget.KscManyLineLyricsView;

import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

/**
 * The lyrics screen: title, full and small lyrics, controls, seek bar, playlist and lyric settings
 * popups. It observes the bus and applies the messages on the main thread.
 */
public class LrcViewActivity extends Activity implements Observer, Handler.Callback {
	/** ms left before LrcPopupCountdownTask closes the lyric settings popup; listeners set it back to 5000. */
	int popupCountdown;
	/**
	 * Built anew on each showLrcSettingPopup; index i pairs a color swatch, its selection mark and
	 * PlayerSettings.lrcColors[i].
	 */
	View[] colorPanels;
	View[] colorPanelFlags;
	KscManyLineLyricsView smallLyricsView;
	KscManyLineLyricsView fullLyricsView;
	LyricsParser lyricsParser;
	TreeMap lyricsLineTreeMap;
	KscManyLineLyricsView.OnLrcClickListener lrcClickListener = new LrcTapListener();
	View playlistPopupView;
	TextView playlistTitleText;
	PlaylistAdapter playlistAdapter;
	ListView playlistListView;
	View titleLayout;
	View controlLayout;
	PopupWindow lrcSettingPopup;
	/**
	 * Receives song changes from update and also runs LrcPopupCountdownTask, so onDestroy removes
	 * that task from it.
	 */
	Handler songHandler = new LrcSongHandler(this);
	Runnable popupCountdownTask = new LrcPopupCountdownTask(this);
	View skinBackground;
	TextView songNameText;
	TextView singerNameText;
	View pauseButton;
	View playButton;
	HBaseSeekBar seekBar;
	TextView currentTimeText;
	TextView totalTimeText;
	AudioManager audioManager;
	View playOrderButton;
	View shuffleButton;
	View singleCycleButton;
	/** True while the user drags the seek bar; progress ticks then leave the bar alone. */
	boolean isSeeking;
	View popupAnchor;
	TextView volumeText;

	/**
	 * Built on the main looper with this activity as callback, so handleMessage can touch views
	 * whatever thread sent the bus message.
	 */
	final Handler messageHandler = new Handler(Looper.getMainLooper(), this);
	final Handler skinHandler = new LrcSkinHandler(this);
	final Handler playlistHandler = new LrcPlaylistHandler(this);

	/**
	 * PANEL_IDS and MARK_IDS run in parallel, and PANEL_IDS.length sizes both arrays in
	 * showLrcSettingPopup, so the two must stay the same length.
	 */
	private static final int[] PANEL_IDS = { R.id.colorpanel0, R.id.colorpanel1, R.id.colorpanel2,
			R.id.colorpanel3, R.id.colorpanel4, R.id.colorpanel5 };
	private static final int[] MARK_IDS = { R.id.lrc_mark0, R.id.lrc_mark1, R.id.lrc_mark2,
			R.id.lrc_mark3, R.id.lrc_mark4, R.id.lrc_mark5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lrc_view);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		skinBackground = findViewById(R.id.lrc_root);
		titleLayout = findViewById(R.id.lrc_title_layout);
		controlLayout = findViewById(R.id.lrc_control_layout);
		songNameText = (TextView) findViewById(R.id.lrc_song_name);
		singerNameText = (TextView) findViewById(R.id.lrc_singer);
		volumeText = (TextView) findViewById(R.id.lrc_volume);
		smallLyricsView = (KscManyLineLyricsView) findViewById(R.id.lrc_small_lyrics);
		fullLyricsView = (KscManyLineLyricsView) findViewById(R.id.lrc_full_lyrics);
		// Only the full lyrics view is set to scroll here.
		fullLyricsView.setCanScroll(true);
		currentTimeText = (TextView) findViewById(R.id.lrc_current_time);
		totalTimeText = (TextView) findViewById(R.id.lrc_total_time);
		seekBar = (HBaseSeekBar) findViewById(R.id.lrc_seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		popupAnchor = seekBar;

		findViewById(R.id.lrc_prev).setOnClickListener(new LrcPrevClickListener(this));
		findViewById(R.id.lrc_next).setOnClickListener(new LrcNextClickListener(this));
		playButton = findViewById(R.id.lrc_play);
		playButton.setOnClickListener(new LrcPlayPauseClickListener(this));
		pauseButton = findViewById(R.id.lrc_pause);
		pauseButton.setOnClickListener(new LrcPlayToggleClickListener(this));
		// Each mode button shows the mode in use; a click moves on to the next mode.
		playOrderButton = findViewById(R.id.lrc_mode_order);
		playOrderButton.setOnClickListener(new ShuffleClickListener(this));
		shuffleButton = findViewById(R.id.lrc_mode_shuffle);
		shuffleButton.setOnClickListener(new SingleCycleClickListener(this));
		singleCycleButton = findViewById(R.id.lrc_mode_single);
		singleCycleButton.setOnClickListener(new PlayOrderClickListener(this));
		findViewById(R.id.lrc_playlist).setOnClickListener(new PlaylistClickListener());
		findViewById(R.id.lrc_settings).setOnClickListener(new SettingClickListener());

		// The root holds the focus so that the volume keys reach LrcVolumeKeyListener.
		skinBackground.setOnKeyListener(new LrcVolumeKeyListener(this));
		skinBackground.requestFocus();
		// Fills volumeText once before any key is pressed.
		refreshVolume();
		new PlayModeHandler(this).sendEmptyMessage(0);
		new LrcSongInfoTask(this).execute();
		// Registered last, so every message forwarded to a handler finds the views above already
		// bound.
		MessageBus.getInstance().addObserver(this);
	}

	@Override
	protected void onDestroy() {
		// Unhooks both this activity and the playlist adapter from the bus, and drops any pending
		// countdown tick so it never runs after destruction.
		MessageBus.getInstance().deleteObserver(this);
		MessageBus.getInstance().deleteObserver(playlistAdapter);
		songHandler.removeCallbacks(popupCountdownTask);
		super.onDestroy();
	}

	void loadLyrics(SongInfo songInfo) {
		new LrcLyricsLoadTask(this, songInfo).execute();
	}

	void refreshVolume() {
		// The lrc_volume string receives the current STREAM_MUSIC volume index as its only format
		// argument.
		volumeText.setText(getString(R.string.lrc_volume, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
	}

	/** Called on the sender's thread: hands each message to a main-thread handler. */
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof SkinMessage) {
			skinHandler.obtainMessage(0, data).sendToTarget();
		} else if (data instanceof SongMessage) {
			SongMessage message = (SongMessage) data;
			int type = message.getType();
			// Song changes need only their SongInfo. Progress, pause and play keep the whole
			// message, since handleMessage reads its type. Any other type is dropped.
			if (type == 11 || type == 16) {
				songHandler.obtainMessage(0, message.getSongInfo()).sendToTarget();
			} else if (type == 9 || type == 10 || type == 22) {
				messageHandler.obtainMessage(0, message).sendToTarget();
			}
		}
	}

	/** Types 9, 10 and 22 on the main thread. */
	@Override
	public boolean handleMessage(Message msg) {
		// The cast holds because only update sends to messageHandler, and it always sends a
		// SongMessage.
		SongMessage message = (SongMessage) msg.obj;
		// Type 22 only swaps the buttons to show pause and returns before any progress is read.
		if (message.getType() == 22) {
			playButton.setVisibility(View.INVISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
			return true;
		}
		// Type 10 swaps the buttons back, then goes on to the same progress update as type 9.
		if (message.getType() == 10) {
			pauseButton.setVisibility(View.INVISIBLE);
			playButton.setVisibility(View.VISIBLE);
		}
		// For a progress of 62500 the bar moves to 62500 and currentTimeText shows TimeFormatter's
		// text for it, unless the user is dragging.
		int progress = (int) message.getSongInfo().getPlayProgress();
		if (!isSeeking) {
			seekBar.setProgress(progress);
			currentTimeText.setText(TimeFormatter.formatTime(progress));
		}
		// The lyric views follow playback even while the user drags, so they are updated outside
		// the isSeeking check.
		smallLyricsView.setCurrentTime(progress);
		fullLyricsView.setCurrentTime(progress);
		return true;
	}

	/** The playlist popup at the bottom; LrcPlaylistHandler fills it. */
	void showPlaylistPopup() {
		// A new view and window are built on every call, replacing the playlist fields; the window
		// is focusable and spans the width at the bottom of the root.
		playlistPopupView = getLayoutInflater().inflate(R.layout.lrc_playlist_popup, null);
		playlistTitleText = (TextView) playlistPopupView.findViewById(R.id.lrc_playlist_title);
		playlistListView = (ListView) playlistPopupView.findViewById(R.id.lrc_playlist_list);
		new PopupWindow(playlistPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
				.showAtLocation(skinBackground, Gravity.BOTTOM, 0, 0);
		playlistHandler.sendEmptyMessage(1);
	}

	/**
	 * The lyric settings popup in place of the controls; the small lyrics stay above it as a
	 * preview. It closes about 5 s after the last touch.
	 */
	void showLrcSettingPopup() {
		View view = getLayoutInflater().inflate(R.layout.lrc_setting_popup, null);
		// Sized from PANEL_IDS, so PlayerSettings.lrcColors needs at least that many entries.
		colorPanels = new View[PANEL_IDS.length];
		colorPanelFlags = new View[PANEL_IDS.length];
		LrcColorPanelClickListener panelListener = new LrcColorPanelClickListener(this);
		for (int i = 0; i < PANEL_IDS.length; i++) {
			colorPanels[i] = view.findViewById(PANEL_IDS[i]);
			colorPanels[i].setBackgroundColor(PlayerSettings.lrcColors[i]);
			colorPanels[i].setOnClickListener(panelListener);
			colorPanelFlags[i] = view.findViewById(MARK_IDS[i]);
			// Only the swatch whose index equals lrcColorIndex shows its mark.
			colorPanelFlags[i].setVisibility(i == PlayerSettings.lrcColorIndex ? View.VISIBLE : View.INVISIBLE);
		}
		HBaseSeekBar fontSeekBar = (HBaseSeekBar) view.findViewById(R.id.lrc_font_seekbar);
		// The listener is attached after this setProgress, so the initial value is not reported to
		// it.
		fontSeekBar.setProgress(PlayerSettings.lrcFontSize);
		fontSeekBar.setOnSeekBarChangeListener(new LrcSeekBarListener(this, fontSeekBar));
		view.findViewById(R.id.lrc_font_smaller).setOnClickListener(new LrcFontSmallerClickListener(this, fontSeekBar));
		view.findViewById(R.id.lrc_font_bigger).setOnClickListener(new LrcFontBiggerClickListener(this, fontSeekBar));

		// The small lyrics' place in the root: the margins that LrcPopupDismissListener sets from it
		// leave the view where its layout_above rule puts it, and lrc_full_lyrics, laid out against
		// the controls rather than this view, keeps its full height.
		int[] location = { smallLyricsView.getLeft(), smallLyricsView.getTop() };
		lrcSettingPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		lrcSettingPopup.setOnDismissListener(new LrcPopupDismissListener(this, location));
		// The title and controls hide while the popup covers the bottom; LrcPopupDismissListener
		// receives the saved location for when the popup closes.
		titleLayout.setVisibility(View.INVISIBLE);
		controlLayout.setVisibility(View.INVISIBLE);
		lrcSettingPopup.showAtLocation(skinBackground, Gravity.BOTTOM, 0, 0);
		// Removing before posting keeps a single countdown chain when the popup is opened again.
		// Two chains would each subtract 200 per tick and close the popup in half the time.
		popupCountdown = 5000;
		songHandler.removeCallbacks(popupCountdownTask);
		songHandler.post(popupCountdownTask);
	}

	/** A tap on a line of the full lyrics seeks to its start (type 8). */
	class LrcTapListener implements KscManyLineLyricsView.OnLrcClickListener {
		@Override
		public void onLrcClick(int time) {
			// The tapped line's start time becomes the progress of a type 8 message, which goes
			// out on the bus.
			SongMessage message = new SongMessage();
			message.setType(8);
			message.setProgress(time);
			MessageBus.getInstance().sendMessage(message);
		}
	}

	class PlaylistClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			showPlaylistPopup();
		}
	}

	class SettingClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			showLrcSettingPopup();
		}
	}
}
