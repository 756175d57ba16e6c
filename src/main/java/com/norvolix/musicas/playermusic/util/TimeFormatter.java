/*
 * Formats millisecond times as zero-padded minutes and seconds, and decodes the default play-bar
 * avatar bitmap from resources.
 */
package com.norvolix.musicas.playermusic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvolix.musicas.playermusic.R;

public class TimeFormatter {

	/** ms to "mm:ss" */
	public static String formatTime(long ms) {
		// Truncates: 61999 ms gives 61 s, shown as "01:01".
		long seconds = ms / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	public static Bitmap getDefaultAvatar(Context context, boolean small) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.playing_bar_default_avatar);
	}
}
