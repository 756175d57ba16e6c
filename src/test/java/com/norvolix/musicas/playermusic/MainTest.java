/*
 * Checks MainActivity with a two-song player. Buttons, broadcasts aimed at the app's package and
 * bus messages drive playback, and the tests check the play bar, the seek tip, the mode icons, the
 * playlist popup and the notification. touch stamps events with rising times, swipe builds a
 * five-event horizontal gesture on the play bar, and stop pauses playback and restores the static
 * PlayerSettings because the player and the settings outlive the test.
 */
package com.norvolix.musicas.playermusic;

import static android.view.MotionEvent.*;
import static com.norvolix.musicas.playermusic.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.model.SongMessage;
import com.norvolix.musicas.playermusic.ui.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences("playermusic", 0);
	ActivityController<MainActivity> controller;
	MainActivity a;
	/**
	 * Event time in ms, raised by 10 for each touch so a gesture's timestamps keep increasing.
	 */
	int time;

	@Before
	public void start() throws Exception {
		PlaybackTest.newPlayer("A.mp3", "B.mp3");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		a = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
	}

	@After
	public void stop() {
		if (shown(main_pause)) click(main_pause); // the player outlives the test
		controller.destroy();
		PlayerSettings.playMode = 1;
		PlayerSettings.playBarOpen = PlayerSettings.desktopLrcDraggable = true;
	}

	View v(int id) { return a.findViewById(id); }
	boolean shown(int id) { return v(id).getVisibility() == View.VISIBLE; }
	String name() { return ((TextView) v(main_song_name)).getText().toString(); }
	long progress() { return PlaybackManager.getInstance(a).getCurrentSong().getPlayProgress(); }
	void idle() { ShadowLooper.idleMainLooper(); }
	void click(int id) { v(id).performClick(); idle(); }
	/**
	 * Setting the package sends the broadcast explicitly to this app's receivers.
	 */
	void send(String action) { app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())); idle(); }
	void touch(View view, int action, int x, int y) { view.dispatchTouchEvent(MotionEvent.obtain(0, time += 10, action, x, y, 0)); }
	void swipe(int from, int to) {
		// E.g. swipe(250, 50) sends a down at 250, moves at 200, 150 and 100, and an up at 50, all
		// at y 20.
		for (int i = 0; i < 5; i++) touch(v(main_play_bar), i == 0 ? ACTION_DOWN : i == 4 ? ACTION_UP : ACTION_MOVE, from + (to - from) * i / 4, 20);
	}
	/**
	 * The pref default is the opposite of the expected state, so a missing pref fails the check.
	 */
	void assertBar(boolean open) { assertTrue(open == shown(main_play_bar_content) && open == prefs.getBoolean("playBarOpen", !open)); }
	String started() { return shadowOf(app).getNextStartedActivity().getComponent().getClassName(); }

	@Test
	public void barAndNotificationButtonsPlayAndTheBarFollows() {
		click(main_play);
		assertEquals(PlaybackManager.getInstance(a).getCurrentSong().getDisplayName(), name());
		send("pause");
		assertTrue(shown(main_play));
		send("play");
		assertTrue(shown(main_pause));
		String name = name();
		click(main_next);
		assertNotEquals(name, name());
		// The "prew" broadcast steps back to the first song's name.
		send("prew");
		assertEquals(name, name());
	}

	@Test
	public void dragShowsTipAndReleaseSeeks() {
		click(main_play);
		SeekBar bar = (SeekBar) v(main_seek_bar);
		touch(bar, ACTION_DOWN, 50, 10);
		touch(bar, ACTION_MOVE, 150, 10);
		int progress = bar.getProgress();
		PopupWindow tip = shadowOf(app).getLatestPopupWindow();
		// The tip text is the dragged progress in mm:ss.
		assertEquals(String.format("00:%02d", progress / 1000), ((TextView) tip.getContentView()).getText());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // ticks leave a dragged bar alone
		assertEquals(progress, bar.getProgress());
		touch(bar, ACTION_UP, 150, 10);
		idle();
		// Release hides the tip and seeks the player to the dragged spot, within 100 ms.
		assertFalse(tip.isShowing());
		assertEquals(progress, progress(), 100);
	}

	@Test
	public void modeIconCyclesAndSaves() {
		// From order (1) a click gives shuffle (2), then loop (0), then shuffle (2) again; only
		// the icon for the current mode shows.
		int[] ids = { main_mode_order, main_mode_shuffle, main_mode_loop, main_mode_shuffle }, modes = { 1, 2, 0, 2 };
		for (int i = 0; i < 4; i++) {
			if (i > 0) click(ids[i - 1]);
			assertEquals(modes[i], prefs.getInt("playMode", 1));
			// The toast shows the loop string after reaching loop and the shuffle string
			// otherwise.
			if (i > 0) assertEquals(a.getString(i == 2 ? R.string.loop : R.string.suffler), ShadowToast.getTextOfLatestToast());
			for (int id : ids) assertEquals(id == ids[i], shown(id));
		}
	}

	@Test
	public void dragButtonAndSwipeCloseAndOpenTheBar() {
		click(main_drag_button);
		assertBar(false);
		// A leftward swipe opens the closed bar and a rightward one closes it, and each saves
		// playBarOpen.
		swipe(250, 50);
		assertBar(true);
		swipe(50, 250);
		assertBar(false);
		click(main_drag_button);
		assertBar(true);
	}

	@Test
	public void playlistPopupClosesOnTapAboveItsContent() {
		click(main_playlist);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		View root = popup.getContentView();
		// A tap 5 px above pop_layout lands on the popup's bare area and dismisses it; the next
		// open builds a new popup.
		int y = root.findViewById(pop_layout).getTop() - 5;
		assertEquals(v(main_play_bar).getTop(), popup.getHeight()); // pop_layout sits on the bar
		touch(root, ACTION_DOWN, 10, y);
		touch(root, ACTION_UP, 10, y);
		assertFalse(popup.isShowing());
		click(main_playlist);
		assertTrue(shadowOf(app).getLatestPopupWindow() != popup && shadowOf(app).getLatestPopupWindow().isShowing());
	}

	@Test
	public void notificationLrcMoveAndClose() {
		send("lrcMove");
		ShadowNotificationManager nm = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
		// The lrcMove broadcast locks the desktop lyrics, and the notification's lyrics label
		// shows the lock.
		assertEquals("Locked", ((TextView) nm.getNotification(1).contentView.apply(a, null).findViewById(main_notify_lrc)).getText());
		assertFalse(PlayerSettings.desktopLrcDraggable || prefs.getBoolean("desktopLrcMove", true));
		PlayerSettings.desktopLrcDraggable = true; // as the desktop lyrics' lock button flips it, then sends 19
		SongMessage m = new SongMessage();
		m.setType(19);
		MessageBus.getInstance().sendMessage(m);
		idle();
		// Type 19 makes the notification read the flag again.
		assertEquals("Unlocked", ((TextView) nm.getNotification(1).contentView.apply(a, null).findViewById(main_notify_lrc)).getText());
		send("close");
		assertNull(nm.getNotification(1));
		// Close cancels the notification, finishes the activity and stops two services.
		assertTrue(a.isFinishing() && shadowOf(app).getNextStoppedService() != null && shadowOf(app).getNextStoppedService() != null);
	}

	@Test
	public void songNameOpensLyricsAndScreenOffOpensLockScreen() {
		click(main_song_name);
		assertEquals(LrcViewActivity.class.getName(), started());
		send(Intent.ACTION_SCREEN_OFF);
		assertEquals(GuideActivity.class.getName(), started());
	}
}
