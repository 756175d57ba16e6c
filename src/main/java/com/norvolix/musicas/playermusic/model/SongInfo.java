/*
 * One playlist entry, holding a file path and cover path plus the name and singer derived from the
 * file name, and the duration and progress in ms that PlaybackManager fills in during playback.
 */
package com.norvolix.musicas.playermusic.model;

/**
 * One song of the playlist. Times are in ms.
 */
public class SongInfo {

	/**
	 * The string fields start as non-null blanks, so a SongInfo from the no-argument constructor,
	 * as sent with type 16, returns blanks rather than null.
	 */
	private String songId = "";
	private String displayName = "";
	private String singer = "";
	private String path = "";
	private String avatarPath = "";
	private long duration;
	private long playProgress;

	public SongInfo() {
	}

	/**
	 * displayName is the file name without extension; singer is the part before " - " in it.
	 */
	public SongInfo(String path, String avatarPath) {
		this.path = path;
		this.avatarPath = avatarPath;
		String name = new java.io.File(path).getName();
		// The check that the dot is past index 0 keeps a name such as ".mp3" whole; "Artist -
		// Title.mp3" becomes "Artist - Title".
		displayName = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
		songId = displayName;
		int dash = displayName.indexOf(" - ");
		// "Artist - Title" gives singer "Artist"; a name with no " - " leaves the singer blank.
		singer = dash >= 0 ? displayName.substring(0, dash) : "";
	}

	public long getRemainingTime() {
		// For example, a duration of 200000 and a progress of 50000 leave 150000 ms.
		return duration - playProgress;
	}

	public String getSongId() {
		return songId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getSinger() {
		return singer;
	}

	public String getPath() {
		return path;
	}

	public String getAvatarPath() {
		return avatarPath;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getPlayProgress() {
		return playProgress;
	}

	public void setPlayProgress(long playProgress) {
		this.playProgress = playProgress;
	}
}
