/*
 * Checks GuideActivity, the screen shown over the keyguard. A two-song player is built before each
 * test, and open can start song 0 before the activity is set up, so the screen sees either a
 * playing player or one that has never played. Views are read from the decor view after the looper
 * idles.
 */
package com.norvolix.musicas.playermusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;
import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.ui.GuideActivity;
import com.norvolix.musicas.playermusic.widget.KscManyLineLyricsView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	ActivityController<GuideActivity> c;
	View v;

	@Before
	public void setUp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PlaybackTest.newPlayer("A - One.mp3", "B - Two.mp3");
	}

	@After
	public void tearDown() {
		// Every test calls open, so c is always set here.
		c.destroy();
	}

	void open(boolean playing) {
		if (playing) PlaybackManager.getInstance(RuntimeEnvironment.getApplication()).play(0);
		c = Robolectric.buildActivity(GuideActivity.class).setup();
		ShadowLooper.idleMainLooper();
		v = c.get().getWindow().getDecorView();
	}

	String text(int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	int shown(int id) {
		return v.findViewById(id).getVisibility();
	}

	void click(int id) {
		v.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void opensOverKeyguardWithSongAndClock() throws Exception {
		// A lyrics file named after the song in the public Music folder gives the lyrics view its
		// lines.
		try (java.io.Writer w = new java.io.FileWriter(new java.io.File(android.os.Environment.getExternalStoragePublicDirectory("Music"), "A - One.lrc"))) {
			w.write("[00:01.00]la\n");
		}
		open(true);
		assertTrue(((KscManyLineLyricsView) v.findViewById(R.id.lrcView)).getBlLrc());
		assertTrue((c.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
		// The display name "A - One" supplies the song name and, from the part before the dash,
		// the singer "A".
		assertEquals("A - One|A|" + new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
				text(R.id.songName) + "|" + text(R.id.songer) + "|" + text(R.id.date));
		assertTrue(text(R.id.day).matches("星期[日一二三四五六]"));
		((TextView) v.findViewById(R.id.time)).setText("");
		// The time text was cleared just before, so this tick broadcast is what fills it again.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		ShadowLooper.idleMainLooper();
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(R.id.time));
	}

	@Test
	public void ringFollowsProgress() {
		open(true);
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// Arc 0 is the faint full ring and arc 1 is the progress arc.
		v.findViewById(R.id.play_pause_button).draw(canvas);
		assertEquals(18f, shadowOf(canvas).getDrawnArc(1).sweepAngle, 1f); // 3 s of 60 s
	}

	@Test
	public void buttonsDriveThePlayerAndIconsFollow() {
		open(true);
		// Each click on the play/pause ring flips playing and which icon shows.
		click(R.id.play_pause_button);
		assertEquals(View.VISIBLE, shown(R.id.play));
		assertEquals(View.INVISIBLE, shown(R.id.pause));
		click(R.id.play_pause_button);
		assertEquals(View.INVISIBLE, shown(R.id.play));
		click(R.id.next_button);
		assertEquals("B - Two", text(R.id.songName));
		click(R.id.prev_button);
		assertEquals("A - One", text(R.id.songName));
	}

	@Test
	public void noSongYetKeepsDefaults() {
		open(false);
		// With nothing ever played, the texts keep their defaults.
		assertEquals("No song", text(R.id.songName));
		assertEquals(View.VISIBLE, shown(R.id.play));
	}
}
