/*
 * Checks the floating easytouch service through the windows that the shadow WindowManager holds.
 * Clicking the single window opens the panel, and taps on its buttons are checked against the song
 * name, the remaining time, which icons show and when the panel closes itself. Each helper idles
 * the main looper after acting, so posted work and timers run before the asserts.
 */
package com.norvolix.musicas.playermusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.norvolix.musicas.playermusic.R.id.*;
import static android.view.View.*;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;
import com.norvolix.musicas.playermusic.service.EasytouchService;
import com.norvolix.musicas.playermusic.ui.MainActivity;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EasytouchTest {
	EasytouchService s;
	View p;

	@Before
	public void setUp() throws Exception {
		PlaybackTest.newPlayer();
		// Async tasks run inline on the calling thread, so loads finish before the next step.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		s = Robolectric.buildService(EasytouchService.class).create().get();
	}

	List<View> windows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(s.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}
	boolean panelShown() {
		// The service holds exactly one window, either the bubble or the panel; the panel is told
		// apart by its inner view.
		assertEquals(1, windows().size());
		return windows().get(0).findViewById(easytouch_inner) != null;
	}
	/**
	 * Stores the opened panel in p, which text, shown and tap all read.
	 */
	View open() { windows().get(0).performClick(); wait(0); return p = windows().get(0); }
	String text(int id) { return ((TextView) p.findViewById(id)).getText().toString(); }
	int shown(int id) { return p.findViewById(id).getVisibility(); }
	void wait(int ms) { ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS); }
	void tap(int id) { p.findViewById(id).performClick(); wait(0); }

	@Test
	public void emptyBarWhenNothingToPlay() {
		open();
		tap(easytouch_play);
		assertTrue(panelShown());
		assertEquals("", text(easytouch_song_name));
		// With an empty playlist, play changes nothing: the idle view and the play icon stay, and
		// the time stays hidden.
		assertEquals(VISIBLE, shown(easytouch_idle));
		assertEquals(INVISIBLE, shown(easytouch_time));
		assertEquals(VISIBLE, shown(easytouch_play));
	}

	@Test
	public void controlsPlayAndKeepPanelOpen() throws Exception {
		PlaybackTest.newPlayer("A - one.mp3", "B - two.mp3");
		open();
		tap(easytouch_play);
		wait(2000);
		assertEquals("A - one", text(easytouch_song_name));
		// The remaining time is shown as negative: 2 s into the 60 s song leaves 58.
		assertEquals("-00:58", text(easytouch_time));
		assertEquals(VISIBLE, shown(easytouch_pause));
		tap(easytouch_pause);
		assertEquals(VISIBLE, shown(easytouch_idle));
		assertEquals(VISIBLE, shown(easytouch_play));
		wait(2800);
		tap(easytouch_next);
		assertEquals("B - two", text(easytouch_song_name));
		wait(2800);
		tap(easytouch_prev);
		assertEquals("A - one", text(easytouch_song_name));
		wait(3000);
		// Each tap restarts the panel's timeout: after the last tap it is still open at 3 s and
		// gone by 3.4 s.
		assertTrue(panelShown());
		wait(400);
		assertFalse(panelShown());
		wait(5000);
		open();
		// Prev restarted A, and 8.4 s later 51.6 s remain, shown as 00:51.
		assertEquals("-00:51", text(easytouch_time));
	}

	@Test
	public void lyricsButtonSendsType17() {
		List<Integer> types = new ArrayList<Integer>();
		Observer o = (b, m) -> types.add(((SongMessage) m).getType());
		MessageBus.getInstance().addObserver(o);
		open();
		tap(easytouch_lrc);
		// The bus is a shared singleton, so the observer is removed before the assert.
		MessageBus.getInstance().deleteObserver(o);
		assertEquals(Arrays.asList(17), types);
	}

	@Test
	public void openAppStartsMainAndCloses() {
		open();
		tap(easytouch_open);
		assertEquals(MainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertFalse(panelShown());
	}

	@Test
	public void closeButtonAndOutsideTouch() {
		open();
		tap(easytouch_close);
		assertFalse(panelShown());
		open();
		// An up event at the centre keeps the panel open; one 2 px from the window's top edge
		// closes it.
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.getWidth() / 2, p.getHeight() / 2, 0));
		assertTrue(panelShown());
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.getWidth() / 2, 2, 0));
		assertFalse(panelShown());
	}
}
