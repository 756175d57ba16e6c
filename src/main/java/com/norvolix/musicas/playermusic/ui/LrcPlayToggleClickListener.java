/*
 * Each click posts a type 7 song message on the shared message bus, the message that both the
 * "play" and "pause" broadcasts produce in MainPlayerReceiver.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;

import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;

class LrcPlayToggleClickListener implements View.OnClickListener{

	LrcPlayToggleClickListener(LrcViewActivity activity) {

		this.activity = activity;
	}

	final LrcViewActivity activity;

	@Override
	public void onClick(View view)
	{

		SongMessage message = new SongMessage();
		message.setType(7);
		MessageBus.getInstance().sendMessage(message);
	}
}
