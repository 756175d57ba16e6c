/*
 * Wraps the map it is given, and the getter returns that same map, so changes made through either
 * side are shared.
 */
package com.norvolix.musicas.playermusic.util;

import java.util.TreeMap;

/**
 * The lyrics of one song: start time (ms) to line text.
 */
public class LyricsParser {

	private final TreeMap<Integer, String> lyricsLineTreeMap;

	public LyricsParser(TreeMap<Integer, String> lyricsLineTreeMap) {
		this.lyricsLineTreeMap = lyricsLineTreeMap;
	}

	public TreeMap<Integer, String> getLyricsLineTreeMap() {
		return lyricsLineTreeMap;
	}
}
