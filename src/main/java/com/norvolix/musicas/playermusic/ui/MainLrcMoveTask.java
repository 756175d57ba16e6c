/*
 * After MainPlayerReceiver toggles it, saves the desktop lyric draggable flag in the background,
 * using the receiver's activity as context; the task result is unused.
 */
package com.norvolix.musicas.playermusic.ui;

import com.norvolix.musicas.playermusic.task.BackgroundTask;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.SettingsStore;

class MainLrcMoveTask extends BackgroundTask{

	MainLrcMoveTask(MainPlayerReceiver receiver) {

		this.receiver = receiver;
	}

	final MainPlayerReceiver receiver;

	@Override

	protected void onFinished(Object object)
	{

	}

	@Override

	protected Object doInBackground()
	{

		SettingsStore.saveBoolean(receiver.activity, PlayerSettings.desktopLrcMoveKey, PlayerSettings.desktopLrcDraggable);
		return null;
	}
}
