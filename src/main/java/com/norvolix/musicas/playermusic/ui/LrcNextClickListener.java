/*
 * Each click sends a type 6 song message on the shared message bus, the same type
 * MainPlayerReceiver sends for its "next" action.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;

import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;

class LrcNextClickListener implements View.OnClickListener {

	LrcNextClickListener(LrcViewActivity activity) {

		this.activity = activity;
	}

	final LrcViewActivity activity;

	@Override
	public void onClick(View view)
	{

		SongMessage message = new SongMessage();
		message.setType(6);
		MessageBus.getInstance().sendMessage(message);
	}
}
