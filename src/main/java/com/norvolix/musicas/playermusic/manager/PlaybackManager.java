/*
 * Owns one MediaPlayer and a playlist built once from the .mp3 files in the public Music
 * directory, sorted by path. Control arrives as bus messages in update (5 previous, 6 next, 7
 * play/pause toggle, 8 seek) or as direct play calls. Results go back out on the bus: 11 and 22
 * after a song starts, 9 every 100 ms while playing, 10 on pause, and 16 when there is nothing to
 * play. playIndex and playState are the state shared by getCurrentSong, nextIndex and the progress
 * tick.
 */
package com.norvolix.musicas.playermusic.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongInfo;
import com.norvolix.musicas.playermusic.model.SongMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

/**
 * The one player. It reads types 5, 6, 7 and 8 from the bus and sends 9, 10, 11, 16 and 22.
 */
public class PlaybackManager implements Observer {

	/**
	 * Created lazily in getInstance and registered on the bus at that moment.
	 */
	private static PlaybackManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();
	private final MediaPlayer player = new MediaPlayer();
	private final List<SongInfo> playlist = new ArrayList<SongInfo>();
	/**
	 * -1 until play runs with a non-empty playlist; it is assigned before prepare, so it also
	 * points at a song whose prepare threw.
	 */
	private int playIndex = -1;
	/** 0 not playing, 1 playing */
	private int playState = 0;

	/**
	 * Reposts itself every 100 ms only while playState is 1; a pause, or a new play that removes
	 * it, ends the loop.
	 */
	private final Runnable progressTick = new Runnable() {
		@Override
		public void run() {
			if (playState == 1) {
				send(9);
				handler.postDelayed(this, 100);
			}
		}
	};

	private PlaybackManager() {
		File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		File[] files = music.listFiles();
		if (files != null) {
			// Sorts by path, so the playlist order is alphabetical by file name within the one
			// folder.
			Arrays.sort(files);
			for (File file : files) {
				if (file.getName().toLowerCase().endsWith(".mp3")) {
					// Drops the last four characters (".mp3"): "A - B.mp3" gives "A - B", and the
					// cover path becomes "A - B.jpg" in the same folder.
					String name = file.getName().substring(0, file.getName().length() - 4);
					playlist.add(new SongInfo(file.getPath(), new File(music, name + ".jpg").getPath()));
				}
			}
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// atEnd is true here, so single-cycle mode replays the same index, unlike a manual
				// next.
				play(nextIndex(1, true));
			}
		});
	}

	/**
	 * synchronized so two threads cannot both create an instance and register it on the bus twice.
	 */
	public static synchronized PlaybackManager getInstance(Context context) {
		if (instance == null) {
			instance = new PlaybackManager();
			MessageBus.getInstance().addObserver(instance);
		}
		return instance;
	}

	public List<SongInfo> getPlaylist() {
		return playlist;
	}

	public int getPlayIndex() {
		return playIndex;
	}

	public int getPlayState() {
		return playState;
	}

	/** null before the first play, else the song with its current progress */
	public SongInfo getCurrentSong() {
		if (playIndex == -1) {
			return null;
		}
		SongInfo song = playlist.get(playIndex);
		// Writes the live position into the shared SongInfo object, so every holder of that song
		// sees the new progress.
		song.setPlayProgress(player.getCurrentPosition());
		return song;
	}

	public void play(int index) {
		// With no songs, a type 16 message carrying a blank SongInfo lets the screens show an
		// empty song instead of indexing the list.
		if (playlist.isEmpty()) {
			playState = 0;
			SongMessage message = new SongMessage();
			message.setType(16);
			message.setSongInfo(new SongInfo());
			MessageBus.getInstance().sendMessage(message);
			return;
		}
		// Stops the old song's tick before switching, so no type 9 carries a half-switched song.
		handler.removeCallbacks(progressTick);
		playIndex = index;
		SongInfo song = playlist.get(index);
		try {
			// reset returns a used player to its idle state, which setDataSource requires.
			player.reset();
			player.setDataSource(song.getPath());
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			playState = 0;
			return;
		}
		// Duration is known only after prepare, and it is set before the 11 message that carries
		// this song.
		song.setDuration(player.getDuration());
		player.start();
		playState = 1;
		send(11);
		send(22);
		handler.postDelayed(progressTick, 100);
	}

	/** Single cycle repeats the song only at its end; shuffle picks at random. */
	private int nextIndex(int step, boolean atEnd) {
		// The floor of 1 keeps the modulo and nextInt from getting zero when the playlist is
		// empty; play then returns early anyway.
		int size = Math.max(playlist.size(), 1);
		if (PlayerSettings.playMode == 2) {
			return random.nextInt(size);
		}
		if (PlayerSettings.playMode == 0 && atEnd) {
			return playIndex;
		}
		// The double modulo wraps negatives: playIndex 0, step -1, size 5 gives (-1 % 5 + 5) % 5 =
		// 4; playIndex -1 with step 1 gives 0.
		return ((playIndex + step) % size + size) % size;
	}

	private void send(int type) {
		SongMessage message = new SongMessage();
		message.setType(type);
		message.setSongInfo(getCurrentSong());
		MessageBus.getInstance().sendMessage(message);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (!(data instanceof SongMessage)) {
			return;
		}
		SongMessage message = (SongMessage) data;
		switch (message.getType()) {
		case 5:
			play(nextIndex(-1, false));
			break;
		case 6:
			play(nextIndex(1, false));
			break;
		case 7:
			// The first toggle before any play starts the first song.
			if (playIndex == -1) {
				play(0);
			} else if (playState == 1) {
				player.pause();
				playState = 0;
				handler.removeCallbacks(progressTick);
				send(10);
			} else {
				player.start();
				playState = 1;
				send(22);
				handler.postDelayed(progressTick, 100);
			}
			break;
		case 8:
			if (playIndex != -1) {
				// The progress is used as the seek target in ms; it is ignored until a song has
				// been loaded.
				player.seekTo(message.getProgress());
			}
			break;
		}
	}
}
