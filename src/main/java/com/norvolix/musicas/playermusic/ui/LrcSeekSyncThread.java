/*
 * Saves the current global lyric font size on its own thread, using as context the activity of the
 * seek bar listener that started it.
 */
package com.norvolix.musicas.playermusic.ui;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.SettingsStore;

class LrcSeekSyncThread extends Thread{

	LrcSeekSyncThread(LrcSeekBarListener listener) {

		this.listener = listener;
	}

	final LrcSeekBarListener listener;

	@Override
	public void run()
	{

		SettingsStore.saveInt(listener.activity, PlayerSettings.lrcFontSizeKey, PlayerSettings.lrcFontSize);
	}
}
