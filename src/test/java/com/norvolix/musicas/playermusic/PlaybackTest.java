/*
 * Robolectric tests that drive PlaybackManager only through MessageBus messages and then check its
 * song, index, play state and the message types it sends back. Each test first gets a fresh
 * manager over two 60 s songs and a text file in the emulated Music folder. The same test also
 * registers an observer that records the manager's replies. PlayerSettings fields are static and
 * outlive a test, so tests that change them set them back. The playlist adapter, the settings
 * store and the lyrics parser are checked against the same folder and settings.
 */
package com.norvolix.musicas.playermusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvolix.musicas.playermusic.adapter.PlaylistAdapter;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.model.SongMessage;
import com.norvolix.musicas.playermusic.util.SettingsStore;
import com.norvolix.musicas.playermusic.util.LrcParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	/**
	 * Message types above 8 seen on the bus, in arrival order; it is shared by every test of one
	 * instance and is never cleared.
	 */
	final List<Integer> types = new ArrayList<Integer>();
	PlaybackManager manager;

	/** Puts songs of 60 s into the Music folder and starts a new player on them in place of the old one. */
	static PlaybackManager newPlayer(String... names) throws Exception {
		File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		music.mkdirs();
		for (String name : names) {
			File file = new File(music, name);
			file.createNewFile();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		Field instance = PlaybackManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		MessageBus.getInstance().deleteObserver((Observer) instance.get(null));
		instance.set(null, null);
		return PlaybackManager.getInstance(RuntimeEnvironment.getApplication());
	}

	static void send(int type, int progress) {
		SongMessage message = new SongMessage();
		message.setType(type);
		message.setProgress(progress);
		MessageBus.getInstance().sendMessage(message);
	}

	@Before
	public void setUp() throws Exception {
		// Set before the manager is built, because other tests change this static mode.
		PlayerSettings.playMode = 1;
		manager = newPlayer("A - one.mp3", "b.mp3", "c.txt");
		MessageBus.getInstance().addObserver(new Observer() {
			public void update(Observable o, Object data) {
				// The tests themselves only send types 5 to 8, so this filter leaves just the
				// manager's own messages in the list.
				if (((SongMessage) data).getType() > 8) types.add(((SongMessage) data).getType());
			}
		});
	}

	@Test
	public void playPauseResumeAndTicks() {
		assertNull(manager.getCurrentSong());
		send(7, 0);
		assertEquals("A - one", manager.getCurrentSong().getDisplayName());
		assertEquals("A", manager.getCurrentSong().getSinger());
		assertEquals(60000, manager.getCurrentSong().getDuration());
		// A second of looper time lets the manager's posted work run and send its type 9 message.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(1, manager.getPlayState());
		assertEquals(Integer.valueOf(9), types.get(types.size() - 1));
		send(7, 0);
		assertEquals(0, manager.getPlayState());
		send(7, 0);
		// The first play sends 11 and then 22, and a resume after a pause ends with 10 and then
		// 22.
		assertEquals(List.of(11, 22), types.subList(0, 2));
		assertEquals(List.of(10, 22), types.subList(types.size() - 2, types.size()));
	}

	@Test
	public void nextAndPreviousWrapAndSeekMoves() {
		send(7, 0);
		// With two songs, type 6 goes 0 to 1 and then wraps back to 0, while type 5 from 0 wraps
		// to 1.
		send(6, 0);
		assertEquals(1, manager.getPlayIndex());
		send(6, 0);
		assertEquals(0, manager.getPlayIndex());
		send(5, 0);
		assertEquals(1, manager.getPlayIndex());
		send(7, 0);
		// The seek to 30000 ms only shows in getPlayProgress after the main looper runs.
		send(8, 30000);
		ShadowLooper.idleMainLooper();
		assertEquals(30000, manager.getCurrentSong().getPlayProgress());
	}

	@Test
	public void songEndFollowsPlayMode() {
		PlayerSettings.playMode = 0;
		send(7, 0);
		// The song lasts 60000 ms, so 61000 ms passes its end. In mode 0 the index stays at 0, and
		// in mode 1 it moves to the next song and keeps playing.
		ShadowLooper.idleMainLooper(61000, TimeUnit.MILLISECONDS);
		assertEquals(0, manager.getPlayIndex());
		PlayerSettings.playMode = 1;
		ShadowLooper.idleMainLooper(61000, TimeUnit.MILLISECONDS);
		assertEquals(1, manager.getPlayIndex());
		assertEquals(1, manager.getPlayState());
		PlayerSettings.playMode = 1;
	}

	@Test
	public void emptyFolderSends16() throws Exception {
		for (File f : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles()) {
			f.delete();
		}
		// The recording observer from setUp stays on the bus, so it catches the new manager's
		// single 16 reply.
		manager = newPlayer();
		send(7, 0);
		assertEquals(List.of(16), types);
		assertNull(manager.getCurrentSong());
	}

	@Test
	public void playlistRowsShowSongsAndPlayOnClick() {
		ListView listView = new ListView(RuntimeEnvironment.getApplication());
		PlaylistAdapter adapter = new PlaylistAdapter(listView.getContext(), manager.getPlaylist(), listView, null);
		listView.setAdapter(adapter);
		// The count is 2 because c.txt is left out of the playlist.
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, listView);
		assertEquals("A - one", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
		assertEquals("A", ((TextView) row.findViewById(R.id.item_singer)).getText().toString());
		int plain = ((TextView) row.findViewById(R.id.item_name)).getCurrentTextColor();
		listView.performItemClick(row, 1, 1);
		assertEquals(1, manager.getPlayIndex());
		View playing = adapter.getView(1, null, listView);
		// The row of the playing song is drawn in a different name color from the plain row 0 read
		// before the click.
		assertNotEquals(plain, ((TextView) playing.findViewById(R.id.item_name)).getCurrentTextColor());
	}

	@Test
	public void savedSettingsComeBackAtStart() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		SettingsStore.saveInt(context, PlayerSettings.playModeKey, 2);
		SettingsStore.saveInt(context, PlayerSettings.lrcFontSizeKey, 30);
		SettingsStore.saveBoolean(context, PlayerSettings.playBarOpenKey, false);
		// After loading, all three flags read false, which the single combined assertion below
		// checks.
		SettingsStore.saveSettings(context, false, false);
		SettingsStore.loadSettings(context);
		assertEquals(2, PlayerSettings.playMode);
		assertEquals(30, PlayerSettings.lrcFontSize);
		assertEquals(false, PlayerSettings.playBarOpen || PlayerSettings.desktopLrcEnabled || PlayerSettings.desktopLrcDraggable);
		// The settings are static, so the defaults the other tests assume are put back.
		PlayerSettings.playMode = 1;
		PlayerSettings.lrcFontSize = 50;
		PlayerSettings.playBarOpen = PlayerSettings.desktopLrcEnabled = PlayerSettings.desktopLrcDraggable = true;
	}

	@Test
	public void lrcParserReadsTimeTagsAndSkipsOthers() throws Exception {
		FileWriter writer = new FileWriter(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "b.lrc"));
		// "[ar:…]" and the blank line add nothing, and a line with two time tags gives two
		// entries. For example, [01:03.00] is 63000 ms and [00:02.05] is 2050 ms, because the
		// fraction is hundredths.
		writer.write("[ar:Someone]\n[00:01.50][01:03.00]Hello\n\n[00:02.05]World\n");
		writer.close();
		Map<Integer, String> lines = LrcParser.parse("b").getLyricsLineTreeMap();
		// The expected string is in time order, not file order.
		assertEquals("{1500=Hello, 2050=World, 63000=Hello}", lines.toString());
		// A name with no .lrc file gives an empty map.
		assertEquals(0, LrcParser.parse("none").getLyricsLineTreeMap().size());
	}
}
