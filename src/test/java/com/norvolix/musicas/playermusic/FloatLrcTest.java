/*
 * Checks the desktop-lyrics FloatLrcService. A fake home app and a fake top task decide whether
 * its window is attached, bus messages carry songs and commands, and private views and maps are
 * read by reflection. PlayerSettings fields are static and outlive each test, so their values are
 * captured at construction and put back after the service is destroyed.
 */
package com.norvolix.musicas.playermusic;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.*;
import android.content.pm.*;
import android.os.Environment;
import android.view.*;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.*;
import com.norvolix.musicas.playermusic.service.FloatLrcService;
import com.norvolix.musicas.playermusic.task.BackgroundTask;
import java.io.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FloatLrcTest {
	Context app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences("playermusic", 0);
	boolean on = PlayerSettings.desktopLrcEnabled, drag = PlayerSettings.desktopLrcDraggable;
	int font = PlayerSettings.lrcFontSize;
	ServiceController<FloatLrcService> c;
	View window, panel, lrc;

	<T> T get(String name) { return ReflectionHelpers.getField(c.get(), name); }

	/**
	 * Makes the top task's activity belong either to the fake launcher package or to another one,
	 * then idles so the service can react.
	 */
	void home(boolean home) {
		ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
		t.topActivity = new ComponentName(home ? "launcher" : "other", "A");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(t));
		idle(20);
	}

	void idle(int ms) { ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS); }

	void touch(int action, int x, int y) { lrc.dispatchTouchEvent(obtain(0, 0, action, x, y, 0)); }

	/**
	 * The floating window's x offset, which drags change.
	 */
	int x() { return ((WindowManager.LayoutParams) window.getLayoutParams()).x; }

	void send(int type, SongInfo info) {
		SongMessage m = new SongMessage();
		m.setType(type); m.setSongInfo(info);
		MessageBus.getInstance().sendMessage(m);
		idle(20);
	}

	@Before
	public void start() throws Exception {
		PlaybackTest.newPlayer();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ResolveInfo r = new ResolveInfo();
		(r.activityInfo = new ActivityInfo()).packageName = "launcher";
		// Registers package "launcher" as the handler of the HOME intent, the package that
		// home(true) puts on top.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), r);
		// Both are on so the window can show and move.
		PlayerSettings.desktopLrcEnabled = PlayerSettings.desktopLrcDraggable = true;
		c = Robolectric.buildService(FloatLrcService.class).create();
		window = get("floatLayout"); panel = get("lrcColorView"); lrc = get("lrcView");
		home(true);
	}

	@After
	public void stop() {
		c.destroy();
		PlayerSettings.desktopLrcEnabled = on;
		PlayerSettings.desktopLrcDraggable = drag;
		PlayerSettings.lrcFontSize = font;
	}

	@Test
	public void showsOnHomeOnlyAndLoadsNewSong() throws Exception {
		assertNotNull(window.getParent());
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		dir.mkdirs();
		try (Writer w = new FileWriter(new File(dir, "s.lrc"))) { w.write("[00:01.00]x\n[00:02.00]y\n"); }
		// Message type 11 with a song beside s.lrc loads that file's two lines.
		send(11, new SongInfo(new File(dir, "s.mp3").getPath(), ""));
		assertEquals(2, ((Map) get("lyricsLineTreeMap")).size());
		// LoadLyricsTask is an inner class, so its constructor takes the service first; run
		// directly with a null song, it empties the map.
		ReflectionHelpers.callConstructor(Class.forName(FloatLrcService.class.getPackageName() + ".LoadLyricsTask")
				.asSubclass(BackgroundTask.class), ReflectionHelpers.ClassParameter.from(FloatLrcService.class, c.get()),
				ReflectionHelpers.ClassParameter.from(SongInfo.class, null)).execute(); // no song
		idle(20);
		assertEquals(0, ((Map) get("lyricsLineTreeMap")).size());
		home(false);
		assertNull(window.getParent());
	}

	@Test
	public void dragTapPanelAndLock() {
		touch(ACTION_DOWN, 50, 20);
		touch(ACTION_MOVE, 100, 80);
		// A drag of 50 px to the right leaves x at 50.
		assertEquals(50, x());
		// An up within a few pixels of the down counts as a tap and shows the colour panel; a
		// click hides it again.
		touch(ACTION_DOWN, 50, 20);
		touch(ACTION_UP, 53, 24);
		assertNotNull(panel.getParent());
		lrc.performClick();
		assertNull(panel.getParent());
		touch(ACTION_DOWN, 50, 20);
		touch(ACTION_UP, 50, 20);
		// The lock click below does not restart the panel's timeout, so the panel goes 4.2 s after
		// the tap.
		idle(3000);
		panel.findViewById(R.id.float_lock_button).performClick();
		idle(1200); // the panel's 4 s are up
		assertNull(panel.getParent());
		assertFalse(PlayerSettings.desktopLrcDraggable);
		assertEquals("桌面歌词已锁", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.getBoolean(PlayerSettings.desktopLrcMoveKey, true));
		// Once locked, a drag leaves x where it was.
		touch(ACTION_DOWN, 50, 20);
		touch(ACTION_MOVE, 200, 200);
		assertEquals(50, x());
	}

	@Test
	public void smallerFontStopsAtZeroAndSaves() throws Exception {
		PlayerSettings.lrcFontSize = 1;
		for (int i = 0; i < 2; i++) {
			panel.findViewById(R.id.float_font_smaller_button).performClick();
			// Real time passes here, not looper time.
			Thread.sleep(300);
		}
		assertEquals(0, PlayerSettings.lrcFontSize);
		// The second click at 0 leaves it at 0, and the saved pref matches.
		assertEquals(0, prefs.getInt(PlayerSettings.lrcFontSizeKey, -1));
	}

	@Test
	public void type17HidesAndShows() {
		// Type 17 toggles the desktop lyrics: the first one detaches the window and saves the
		// setting as false, and a second one shows the window again.
		send(17, null);
		assertNull(window.getParent());
		assertFalse(prefs.getBoolean(PlayerSettings.desktopLrcEnabledKey, true));
		send(17, null);
		assertNotNull(window.getParent());
	}
}
