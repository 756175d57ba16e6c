/*
 * Holds mutable static settings that any class reads and writes directly, together with the
 * constant key strings used to store them.
 */
package com.norvolix.musicas.playermusic.config;

import com.norvolix.musicas.playermusic.R;

/**
 * The player's settings, shared by every screen. SettingsStore saves them and loads them at start.
 */
public class PlayerSettings {

	/**
	 * Toggled by a type 17 message in FloatLrcService and checked before the desktop lyrics window
	 * is added.
	 */
	public static boolean desktopLrcEnabled = true;
	public static boolean desktopLrcDraggable = true;
	/** 0 single cycle, 1 in order, 2 shuffle */
	public static int playMode = 1;
	/** 0..100, the range of the font slider */
	public static int lrcFontSize = 50;
	/** 0..5, an index into lrcColors */
	public static int lrcColorIndex = 0;
	public static boolean playBarOpen = true;
	/**
	 * An index into skinResources, which holds one drawable, so only 0 is in range.
	 */
	public static int skinIndex = 0;
	public static int[] skinResources = { R.drawable.skin_default };
	/** The colours of colorpanel0..5, used to draw the current lyric line. */
	public static int[] lrcColors = { 0xFFFF4081, 0xFFFFC107, 0xFF4CAF50, 0xFF03A9F4, 0xFF9C27B0, 0xFFFFFFFF };

	/**
	 * Key names for individual settings; FontSizeTask saves lrcFontSize under lrcFontSizeKey.
	 */
	public static final String playModeKey = "playMode";
	public static final String lrcFontSizeKey = "lrcFontSize";
	public static final String lrcColorKey = "lrcColor";
	public static final String playBarOpenKey = "playBarOpen";
	public static final String desktopLrcMoveKey = "desktopLrcMove";
	public static final String desktopLrcEnabledKey = "desktopLrcEnabled";
}
