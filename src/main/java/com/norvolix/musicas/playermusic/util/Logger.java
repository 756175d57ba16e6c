/*
 * Writes debug messages to the Android log under the playermusic tag.
 */
package com.norvolix.musicas.playermusic.util;

import android.util.Log;

public class Logger {

	public void log(String message) {
		Log.d("playermusic", message);
	}
}
