/*
 * Static helpers that start or stop an AnimationDrawable that the caller passes in.
 */
package com.norvolix.musicas.playermusic.util;

import android.graphics.drawable.AnimationDrawable;

public class AnimationHelper {

	public static void start(AnimationDrawable animation) {
		animation.start();
	}

	public static void stop(AnimationDrawable animation) {
		animation.stop();
	}
}
