/*
 * All reads and writes go to the private preferences file named playermusic. The save methods use
 * commit, which writes synchronously, so callers such as the font threads run them off the UI
 * thread.
 */
package com.norvolix.musicas.playermusic.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvolix.musicas.playermusic.config.PlayerSettings;

/**
 * Saves the settings to SharedPreferences and loads them back into PlayerSettings.
 */
public class SettingsStore {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("playermusic", Context.MODE_PRIVATE);
	}

	public static void saveInt(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).commit();
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).commit();
	}

	public static void saveSettings(Context context, boolean enabled, boolean draggable) {
		// Both desktop lyrics flags go in one edit, so they are committed together.
		preferences(context).edit().putBoolean(PlayerSettings.desktopLrcEnabledKey, enabled)
				.putBoolean(PlayerSettings.desktopLrcMoveKey, draggable).commit();
	}

	/**
	 * Each getter takes the field's current value as its default, so a key that was never saved
	 * leaves the in-code value in place; MainActivity calls this before binding views.
	 */
	public static void loadSettings(Context context) {
		SharedPreferences p = preferences(context);
		PlayerSettings.playMode = p.getInt(PlayerSettings.playModeKey, PlayerSettings.playMode);
		PlayerSettings.lrcFontSize = p.getInt(PlayerSettings.lrcFontSizeKey, PlayerSettings.lrcFontSize);
		PlayerSettings.lrcColorIndex = p.getInt(PlayerSettings.lrcColorKey, PlayerSettings.lrcColorIndex);
		PlayerSettings.playBarOpen = p.getBoolean(PlayerSettings.playBarOpenKey, PlayerSettings.playBarOpen);
		PlayerSettings.desktopLrcEnabled = p.getBoolean(PlayerSettings.desktopLrcEnabledKey, PlayerSettings.desktopLrcEnabled);
		PlayerSettings.desktopLrcDraggable = p.getBoolean(PlayerSettings.desktopLrcMoveKey, PlayerSettings.desktopLrcDraggable);
	}
}
