/*
 * Runs a floating overlay that is either a small ball or a full-width panel, never both: a tap on
 * the ball swaps it for the panel, and closePanel swaps back. While the panel shows, run counts
 * hideDelay down every 200 ms and closes the panel once it drops below zero; the button listeners
 * reset hideDelay to 3000 to keep it open. Panel contents come from SongMessages: bus types 9, 10,
 * 11, 16 and 22 go through EasytouchMessageHandler, and show replays the current state through the
 * same handler when the panel opens.
 */
package com.norvolix.musicas.playermusic.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvolix.musicas.playermusic.R;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.model.SongInfo;
import com.norvolix.musicas.playermusic.model.SongMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * A floating ball over other apps; a tap on it opens the panel with the play bar and the control
 * bar, which closes again by itself once hideDelay has run out.
 */
public class EasytouchService extends Service implements Observer, View.OnClickListener, Runnable {
	/**
	 * Always this service; the listeners pass it to canClosePanel.
	 */
	Context context;
	/**
	 * Milliseconds left before the panel closes itself.
	 */
	int hideDelay;
	/**
	 * True exactly while the panel is attached; onDestroy relies on it to remove whichever view is
	 * on screen.
	 */
	boolean playBarShown;
	boolean controlBarShown;
	TextView timeTextView;
	View idleView;
	View pauseButton;
	View playButton;
	ImageView avatarView;
	TextView songNameTextView;
	WindowManager windowManager;
	View ballView;
	RelativeLayout panelView;
	EasytouchMessageHandler handler;

	/**
	 * The cast requires the context to be this service, which holds because only service.context
	 * is passed in.
	 */
	static boolean canClosePanel(Context context) {
		return ((EasytouchService) context).playBarShown;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		handler = new EasytouchMessageHandler(this);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(this);
		ballView = inflater.inflate(R.layout.easytouch_ball, null);
		ballView.setOnClickListener(this);
		panelView = (RelativeLayout) inflater.inflate(R.layout.easytouch_panel, null);
		panelView.setOnTouchListener(new OutsideTouchListener(this,
				(RelativeLayout) panelView.findViewById(R.id.easytouch_inner)));
		avatarView = (ImageView) panelView.findViewById(R.id.easytouch_avatar);
		songNameTextView = (TextView) panelView.findViewById(R.id.easytouch_song_name);
		timeTextView = (TextView) panelView.findViewById(R.id.easytouch_time);
		idleView = panelView.findViewById(R.id.easytouch_idle);
		playButton = panelView.findViewById(R.id.easytouch_play);
		pauseButton = panelView.findViewById(R.id.easytouch_pause);
		playButton.setOnClickListener(new EasytouchPlayClickListener(this));
		pauseButton.setOnClickListener(new EasytouchPauseClickListener(this));
		panelView.findViewById(R.id.easytouch_prev).setOnClickListener(new EasytouchPrevClickListener(this));
		panelView.findViewById(R.id.easytouch_next).setOnClickListener(new EasytouchNextClickListener(this));
		panelView.findViewById(R.id.easytouch_lrc).setOnClickListener(new EasytouchLrcClickListener(this));
		panelView.findViewById(R.id.easytouch_open).setOnClickListener(new EasytouchLaunchClickListener(this));
		panelView.findViewById(R.id.easytouch_close).setOnClickListener(new EasytouchCloseClickListener(this));
		windowManager.addView(ballView, params(WindowManager.LayoutParams.WRAP_CONTENT));
		MessageBus.getInstance().addObserver(this);
	}

	WindowManager.LayoutParams params(int size) {
		// FLAG_NOT_FOCUSABLE leaves key input with the app underneath; the gravity pins the view
		// to the middle of the right edge.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		return params;
	}

	/** The ball's tap: the panel replaces the ball and shows the current song. */
	public void onClick(View v) {
		// The ball is removed before the panel is added, so exactly one of the two is ever
		// attached.
		windowManager.removeView(ballView);
		windowManager.addView(panelView, params(WindowManager.LayoutParams.MATCH_PARENT));
		playBarShown = true;
		controlBarShown = true;
		PlaybackManager manager = PlaybackManager.getInstance(this);
		SongInfo song = manager.getCurrentSong();
		// getCurrentSong is null before the first play, so the panel gets the blank type 16 state.
		if (song == null) {
			show(16, new SongInfo());
		} else {
			show(11, song);
			// The panel gets 9 while playing and 10 otherwise, then also 22 while playing,
			// matching what the bus would have sent.
			show(manager.getPlayState() == 1 ? 9 : 10, song);
			if (manager.getPlayState() == 1)
				show(22, song);
		}
		// The countdown starts at 3000 ms; run closes the panel on its 16th tick, when the value
		// reaches -200, so about 3.2 s after the last reset.
		hideDelay = 3000;
		handler.postDelayed(this, 200);
	}

	/** Applies a message to the panel at once, as if it had come from the bus. */
	void show(int type, SongInfo song) {
		SongMessage message = new SongMessage();
		message.setType(type);
		message.setSongInfo(song);
		// Calls handleMessage directly rather than queueing, so the panel is filled before this
		// click returns.
		handler.handleMessage(handler.obtainMessage(0, message));
	}

	/** The countdown, in 200 ms steps. */
	public void run() {
		hideDelay -= 200;
		if (hideDelay < 0)
			closePanel();
		else
			handler.postDelayed(this, 200);
	}

	void closePanel() {
		// Removing the pending tick stops a closed panel from being closed a second time.
		handler.removeCallbacks(this);
		windowManager.removeView(panelView);
		playBarShown = false;
		controlBarShown = false;
		windowManager.addView(ballView, params(WindowManager.LayoutParams.WRAP_CONTENT));
	}

	/** Bus messages that change the panel go to the handler; skin messages are not for it. */
	public void update(Observable observable, Object data) {
		if (!(data instanceof SongMessage))
			return;
		int type = ((SongMessage) data).getType();
		// Only these types change the panel; 17 is handled by FloatLrcService.
		if (type == 9 || type == 10 || type == 11 || type == 16 || type == 22)
			handler.obtainMessage(0, data).sendToTarget();
	}

	@Override
	public void onDestroy() {
		MessageBus.getInstance().deleteObserver(this);
		handler.removeCallbacks(this);
		// playBarShown tells which of the two views is attached at this moment.
		windowManager.removeView(playBarShown ? panelView : ballView);
		super.onDestroy();
	}

	public IBinder onBind(Intent intent) {
		return null;
	}
}
