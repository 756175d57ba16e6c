/*
 * Persists the lyric font size in the background, since SettingsStore.saveInt commits
 * SharedPreferences synchronously; the listener only supplies its activity as the Context for that
 * call.
 */
package com.norvolix.musicas.playermusic.ui;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.SettingsStore;

/**
 * Writes the lyric font size under lrcFontSizeKey off the click thread.
 */
class LrcFontSmallerThread extends Thread {

	LrcFontSmallerThread(LrcFontSmallerClickListener listener) {

		this.listener = listener;
	}

	final LrcFontSmallerClickListener listener;

	@Override
	public void run()
	{

		// Saves whatever value the static field holds when the thread runs.
		SettingsStore.saveInt(listener.activity, PlayerSettings.lrcFontSizeKey, PlayerSettings.lrcFontSize);
	}
}
