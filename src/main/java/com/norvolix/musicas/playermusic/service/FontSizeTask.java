/*
 * A thread that writes the current PlayerSettings.lrcFontSize under lrcFontSizeKey through
 * SettingsStore, getting the context from its listener's service, so the save runs off the
 * caller's thread.
 */
package com.norvolix.musicas.playermusic.service;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.SettingsStore;

/**
 * Saves the desktop lyrics' font size off the main thread.
 */
class FontSizeTask extends Thread {
	final FontSizeDecreaseClickListener listener;

	FontSizeTask(FontSizeDecreaseClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		SettingsStore.saveInt(listener.service.context, PlayerSettings.lrcFontSizeKey, PlayerSettings.lrcFontSize);
	}
}
