/*
 * Builds a time-sorted map from one lyrics file and wraps it in LyricsParser. A missing file gives
 * an empty map, and a read error keeps the lines read so far.
 */
package com.norvolix.musicas.playermusic.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads <Music>/<name>.lrc: "[mm:ss.xx]text" lines, several time tags on a line allowed; other
 * tags such as [ar:...] are skipped.
 */
public class LrcParser {

	private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

	public static LyricsParser parse(String name) {
		TreeMap<Integer, String> lines = new TreeMap<Integer, String>();
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name + ".lrc");
		if (file.isFile()) {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
				String line;
				while ((line = reader.readLine()) != null) {
					Matcher matcher = TIME_TAG.matcher(line);
					int end = 0;
					TreeMap<Integer, String> times = new TreeMap<Integer, String>();
					// Tags count only while they follow one another from the start of the line, so
					// "[00:10]x[00:20]" keeps only 10000, and its text is "x[00:20]".
					while (matcher.find() && matcher.start() == end) {
						// The fraction is padded and cut to three digits: ".5" gives 500 and ".34"
						// gives 340, so "[01:02.34]" maps to 62340 ms.
						String fraction = matcher.group(3) == null ? "0" : (matcher.group(3) + "00").substring(0, 3);
						int time = (Integer.parseInt(matcher.group(1)) * 60 + Integer.parseInt(matcher.group(2))) * 1000
								+ Integer.parseInt(fraction);
						times.put(time, "");
						end = matcher.end();
					}
					for (Integer time : times.keySet()) {
						// A later line with the same time replaces the earlier one.
						lines.put(time, line.substring(end).trim());
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new LyricsParser(lines);
	}
}
