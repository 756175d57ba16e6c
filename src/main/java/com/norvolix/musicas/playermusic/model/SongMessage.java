/*
 * Mutable envelope posted on MessageBus: an int type that receivers switch on, an optional
 * SongInfo, and a progress that PlaybackManager uses as the seek target for type 8.
 */
package com.norvolix.musicas.playermusic.model;

/**
 * A message on the bus; its type says what it is, as PlaybackManager and the screens read it.
 */
public class SongMessage {

	private int type;
	private SongInfo songInfo;
	private int progress;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public SongInfo getSongInfo() {
		return songInfo;
	}

	public void setSongInfo(SongInfo songInfo) {
		this.songInfo = songInfo;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
