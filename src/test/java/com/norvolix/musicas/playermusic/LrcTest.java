/*
 * Checks LrcViewActivity with a three-line lyrics file for song "A - one". draw renders the full
 * lyrics view into a recording Canvas, and tap replays a down and an up at a recorded line's y, so
 * seeking from a lyric line is checked end to end. The static PlayerSettings that the tests change
 * are put back after each one.
 */
package com.norvolix.musicas.playermusic;

import static com.norvolix.musicas.playermusic.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.view.*;
import android.widget.*;
import com.norvolix.musicas.playermusic.config.*;
import com.norvolix.musicas.playermusic.event.*;
import com.norvolix.musicas.playermusic.manager.*;
import com.norvolix.musicas.playermusic.ui.*;
import java.io.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LrcTest {
	LrcViewActivity a;
	PlaybackManager m;
	Map<String, Float> ys = new HashMap<>();

	@Before
	public void open() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		File dir = android.os.Environment.getExternalStoragePublicDirectory("Music");
		try (Writer w = new FileWriter(new File(dir, "A - one.lrc"))) { w.write("[00:00.00]one\n[00:02.00]two\n[00:04.00]three"); }
		// The bus is a singleton, so observers left by earlier activities are dropped before this
		// one subscribes.
		MessageBus.getInstance().deleteObservers();
		(m = PlaybackTest.newPlayer("A - one.mp3", "b.mp3")).play(0);
		reopen();
	}

	void reopen() { a = Robolectric.buildActivity(LrcViewActivity.class).setup().get(); idle(0); }

	@After
	public void close() {
		PlayerSettings.playMode = 1;
		PlayerSettings.lrcFontSize = 50;
		PlayerSettings.lrcColorIndex = 0;
	}

	void idle(int ms) { ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS); }
	<T extends View> T v(int id) { return a.findViewById(id); }
	boolean on(int id) { return v(id).getVisibility() == 0; }
	void click(int id) { v(id).performClick(); idle(0); }
	String text(int id) { return ((TextView) v(id)).getText().toString(); }
	View popup() { return shadowOf(a.getApplication()).getLatestPopupWindow().getContentView(); }

	/** "text@colour" of each line the full view draws; ys gets their y. */
	List<String> draw() {
		List<String> out = new ArrayList<>();
		v(lrc_full_lyrics).draw(new Canvas() {
			// Only drawText is overridden, so the colour recorded is the paint's colour at the
			// moment each line is drawn.
			public void drawText(String t, float x, float y, Paint p) { out.add(t + "@" + Integer.toHexString(p.getColor())); ys.put(t, y); }
		});
		return out;
	}

	/** Taps the line where draw() last put it. */
	void tap(String line) {
		// Actions 0 and 1 are down and up at the same point, which the view reads as a tap on the
		// row under y.
		for (int act : new int[] { 0, 1 }) v(lrc_full_lyrics).dispatchTouchEvent(MotionEvent.obtain(0, 0, act, 9, ys.get(line), 0));
		idle(0);
	}

	@Test
	public void songLyricsAndTapSeek() {
		assertEquals("A - one A 01:00", text(lrc_song_name) + " " + text(lrc_singer) + " " + text(lrc_total_time));
		idle(2500);
		// At 2.5 s the keys 0 and 2000 are at or before the time, so "two" is current and is the
		// only line in the highlight colour.
		assertEquals(List.of("one@ffa0a0a0", "two@ffff4081", "three@ffa0a0a0"), draw());
		tap("three");
		assertEquals(4000, m.getCurrentSong().getPlayProgress(), 100);
		click(lrc_next);
		assertEquals("b", text(lrc_song_name));
		// Song b has no lyrics file, so nothing is drawn.
		assertEquals(List.of(), draw());
		click(lrc_prev);
		assertEquals("A - one", text(lrc_song_name));
	}

	@Test
	public void seekBarDragPauseAndPlay() {
		SeekBar b = v(lrc_seekbar);
		SeekBar.OnSeekBarChangeListener l = shadowOf(b).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(b);
		b.setProgress(30000);
		idle(500);
		// Half a second of ticks does not overwrite a progress set while tracking, and the time
		// tip is showing.
		assertTrue(b.getProgress() == 30000 && popup().isShown());
		l.onStopTrackingTouch(b);
		idle(0);
		assertEquals(30000, m.getCurrentSong().getPlayProgress(), 100);
		click(lrc_pause);
		assertTrue(m.getPlayState() == 0 && on(lrc_play));
		click(lrc_play);
		assertTrue(on(lrc_pause));
	}

	@Test
	public void modeCyclesAndIsSaved() {
		// The last two entries repeat the cycle, so ids[i + 1] is the icon expected after each
		// click.
		int[] ids = { lrc_mode_order, lrc_mode_shuffle, lrc_mode_single, lrc_mode_order, lrc_mode_shuffle };
		for (int i = 0; i < 4; i++) {
			click(ids[i]);
			assertTrue(on(ids[i + 1]) && !on(ids[i]) && PlayerSettings.playMode == a.getSharedPreferences("playermusic", 0).getInt("playMode", -1));
		}
		// After four clicks from order the mode is shuffle, which the new activity reads back from
		// prefs.
		reopen();
		assertTrue(on(lrc_mode_shuffle) && !on(lrc_mode_order));
	}

	@Test
	public void lyricSettingsPopup() {
		int top = v(lrc_small_lyrics).getTop();
		click(lrc_settings);
		View pv = popup();
		pv.findViewById(colorpanel3).performClick();
		// 0 is View.VISIBLE: the chosen colour's mark shows.
		assertEquals(0, pv.findViewById(lrc_mark3).getVisibility());
		assertTrue(draw().contains("one@ff03a9f4"));
		float gap = ys.get("two") - ys.get("one");
		pv.findViewById(lrc_font_bigger).performClick();
		draw();
		// A bigger font raises the line height, so the gap between the baselines grows.
		assertTrue(ys.get("two") - ys.get("one") > gap);
		// While the popup is open the control layout stays hidden; by 5.4 s both are back as
		// before, with the small lyrics unmoved.
		idle(4000);
		assertTrue(pv.isShown() && !on(lrc_control_layout));
		idle(1400);
		assertTrue(!pv.isShown() && on(lrc_control_layout) && top == v(lrc_small_lyrics).getTop());
		draw();
		tap("two");
		assertEquals(2000, m.getCurrentSong().getPlayProgress(), 100);
	}

	@Test
	public void playlistPopup() {
		click(lrc_playlist);
		assertEquals("Playlist (2)", ((TextView) popup().findViewById(lrc_playlist_title)).getText().toString());
		((ListView) popup().findViewById(lrc_playlist_list)).performItemClick(null, 1, 1);
		assertEquals(1, m.getPlayIndex());
	}

	@Test
	public void volumeKeys() {
		// Stream 3 is the music stream; its volume starts at 9.
		a.getSystemService(android.media.AudioManager.class).setStreamVolume(3, 9, 0);
		for (int k : new int[] { 24, 24 }) a.dispatchKeyEvent(new KeyEvent(0, k)); // volume up twice
		assertEquals("Volume 10", text(lrc_volume)); // stops at 2/3 of 15
	}
}
