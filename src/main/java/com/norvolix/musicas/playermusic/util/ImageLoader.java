/*
 * All three entry points turn their path arguments into a File and share load, which decodes that
 * File or else falls back to the given resource.
 */
package com.norvolix.musicas.playermusic.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Sets a view's background from an image file, or from a default drawable when there is none.
 */
public class ImageLoader {

	public static void loadImage(Context context, ImageView view, int defaultResource, String singer,
			String songId, String avatarPath) {
		// A null avatarPath skips the file check and goes straight to the default.
		load(context, view, defaultResource, avatarPath == null ? null : new File(avatarPath));
	}

	public static void loadSkin(Context context, View view, int defaultResource, String skinPath) {
		load(context, view, defaultResource, new File(skinPath));
	}

	public static void loadListSkin(Context context, View view, int defaultResource, String defaultSkinPath,
			String skinListPath) {
		// skinListPath is the directory and defaultSkinPath the name inside it.
		load(context, view, defaultResource, new File(skinListPath, defaultSkinPath));
	}

	private static void load(Context context, View view, int defaultResource, File file) {
		// A missing file, a directory or an image that fails to decode all give null, and so the
		// default.
		Drawable image = file != null && file.isFile() ? Drawable.createFromPath(file.getPath()) : null;
		if (image != null) {
			view.setBackground(image);
		} else {
			view.setBackgroundResource(defaultResource);
		}
	}
}
