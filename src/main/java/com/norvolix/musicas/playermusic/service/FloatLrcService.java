/*
 * Keeps a desktop lyrics overlay. handler adds floatLayout on what 0 (home screen in front) when
 * desktopLrcEnabled is on, and removes it on what 1; a LyricsPollRunnable is posted at the end of
 * onCreate. Bus types 9, 10, 11 and 16 are forwarded to FloatLrcMessageHandler with the type as
 * what, and type 17 toggles and saves the enabled flag. onLrcTapped opens a settings panel under
 * the lyrics and starts a 4000 ms hideCountdown, and updateViewPosition moves the window from the
 * drag fields.
 */
package com.norvolix.musicas.playermusic.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.norvolix.musicas.playermusic.R;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.model.SongInfo;
import com.norvolix.musicas.playermusic.model.SongMessage;
import com.norvolix.musicas.playermusic.util.SettingsStore;
import com.norvolix.musicas.playermusic.util.Logger;
import com.norvolix.musicas.playermusic.util.LyricsParser;
import com.norvolix.musicas.playermusic.widget.KscManyLineLyricsView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

/**
 * The desktop lyrics window, shown on the home screen while desktop lyrics are on.
 */
public class FloatLrcService extends Service implements Observer {
	/**
	 * True from onCreate until onDestroy.
	 */
	static boolean isRunning;
	Context context;
	KscManyLineLyricsView lrcView;
	View lrcColorView;
	View floatLayout;
	WindowManager windowManager;
	WindowManager.LayoutParams params;
	WindowManager.LayoutParams colorParams;
	Logger logger = new Logger();
	View.OnTouchListener lrcTouchListener;
	/**
	 * Drag state: updateViewPosition places the window at the current point minus the touch offset
	 * inside the view.
	 */
	float currentX, currentY, startRawX, startRawY, touchX, touchY;
	/**
	 * 0 when the platform has no status_bar_height dimension.
	 */
	int statusBarHeight;
	/**
	 * Milliseconds left before hideCountdown closes the panel.
	 */
	int hideDelay;
	Handler handler;
	Handler pollHandler;
	Handler messageHandler;
	LyricsParser lyricsParser;
	TreeMap lyricsLineTreeMap;

	/** Counts hideDelay down in 200 ms steps, then closes the panel. */
	final Runnable hideCountdown = new Runnable() {
		public void run() {
			hideDelay -= 200;
			if (hideDelay > 0) {
				handler.postDelayed(this, 200);
			} else {
				new RemoveLrcViewClickListener(FloatLrcService.this).onClick(lrcView);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		isRunning = true;
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Looks the platform dimension up by name; getIdentifier returns 0 when it does not exist.
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
		LayoutInflater inflater = LayoutInflater.from(this);
		floatLayout = inflater.inflate(R.layout.float_lrc_window, null);
		// The background stays fully transparent until onLrcTapped sets it to 255.
		floatLayout.getBackground().setAlpha(0);
		lrcView = (KscManyLineLyricsView) floatLayout.findViewById(R.id.lrcView);
		lrcTouchListener = new FloatLrcTouchListener(this);
		lrcView.setOnTouchListener(lrcTouchListener);
		lrcColorView = inflater.inflate(R.layout.float_lrc_panel, null);
		lrcColorView.findViewById(R.id.float_lock_button).setOnClickListener(new DesktopLockClickListener(this));
		lrcColorView.findViewById(R.id.float_font_smaller_button).setOnClickListener(new FontSizeDecreaseClickListener(this));
		// The lyrics window spans the full width, while the panel wraps its content.
		params = windowParams(WindowManager.LayoutParams.MATCH_PARENT);
		colorParams = windowParams(WindowManager.LayoutParams.WRAP_CONTENT);
		// what 0: the home screen is in front; 1: another app is
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The getParent checks keep the window from being added twice or removed while
				// detached, since WindowManager throws in either case.
				if (msg.what == 0 && PlayerSettings.desktopLrcEnabled && floatLayout.getParent() == null) {
					windowManager.addView(floatLayout, params);
				} else if (msg.what == 1 && floatLayout.getParent() != null) {
					windowManager.removeView(floatLayout);
				}
			}
		};
		messageHandler = new FloatLrcMessageHandler(this);
		MessageBus.getInstance().addObserver(this);
		// A song already playing when the service starts gets its lyrics loaded now, not only at
		// the next type 11.
		SongInfo song = PlaybackManager.getInstance(this).getCurrentSong();
		if (song != null) {
			loadLyrics(song);
		}
		pollHandler = new Handler();
		pollHandler.post(new LyricsPollRunnable(this));
	}

	static WindowManager.LayoutParams windowParams(int width) {
		WindowManager.LayoutParams p = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		p.gravity = Gravity.TOP | Gravity.LEFT;
		return p;
	}

	/** True when the task in front belongs to a launcher. */
	static boolean isHomeScreen(Context context) {
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		if (tasks.isEmpty()) {
			return false;
		}
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
			if (info.activityInfo.packageName.equals(tasks.get(0).topActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public void update(Observable observable, Object data) {
		if (!(data instanceof SongMessage)) {
			return;
		}
		int type = ((SongMessage) data).getType();
		if (type == 9 || type == 10 || type == 11 || type == 16) {
			// The type becomes what so the handler can switch on it; sendToTarget moves the work
			// off the sender's thread.
			messageHandler.obtainMessage(type, data).sendToTarget();
		} else if (type == 17) {
			PlayerSettings.desktopLrcEnabled = !PlayerSettings.desktopLrcEnabled;
			// on: the next poll shows it on the home screen; off: it goes now
			if (!PlayerSettings.desktopLrcEnabled) {
				handler.sendEmptyMessage(1);
			}
			// Both desktop flags are saved together on every toggle.
			SettingsStore.saveSettings(context, PlayerSettings.desktopLrcEnabled, PlayerSettings.desktopLrcDraggable);
		}
	}

	void updateLrcProgress(int progress) {
		lrcView.setCurrentTime(progress);
		lrcView.invalidate();
	}

	void loadLyrics(SongInfo songInfo) {
		// The duration in ms is narrowed to int for the lyrics view.
		lrcView.setDuration((int) songInfo.getDuration());
		new LoadLyricsTask(this, songInfo).execute();
	}

	/** Opens the panel under the lyrics; a click on the lyrics or the countdown closes it. */
	void onLrcTapped() {
		// The panel is added only once and placed right under the lyrics window: params.y 300 and
		// a height of 120 put it at y 420.
		if (lrcColorView.getParent() == null) {
			colorParams.x = params.x;
			colorParams.y = params.y + floatLayout.getHeight();
			windowManager.addView(lrcColorView, colorParams);
		}
		floatLayout.getBackground().setAlpha(255);
		// While the panel shows, a click on the lyrics closes it, and removing the touch listener
		// turns dragging off.
		lrcView.setOnClickListener(new RemoveLrcViewClickListener(this));
		lrcView.setOnTouchListener(null);
		hideDelay = 4000;
		// Removing any pending countdown first means a repeated tap restarts it at 4000 ms instead
		// of running two.
		handler.removeCallbacks(hideCountdown);
		handler.postDelayed(hideCountdown, 200);
	}

	void updateViewPosition() {
		// For example, currentX 500 with touchX 40 puts the window's left edge at 460.
		params.x = (int) (currentX - touchX);
		params.y = (int) (currentY - touchY);
		windowManager.updateViewLayout(floatLayout, params);
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		MessageBus.getInstance().deleteObserver(this);
		// Each view is removed only when attached, since removeView on a detached view throws.
		if (lrcColorView.getParent() != null) {
			windowManager.removeView(lrcColorView);
		}
		if (floatLayout.getParent() != null) {
			windowManager.removeView(floatLayout);
		}
		super.onDestroy();
	}

	public IBinder onBind(Intent intent) {
		return null;
	}
}
