/*
 * Each click sends a type 6 song message on the shared message bus, the type the receiver's "next"
 * action also sends.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;

import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;

class MainNextClickListener implements View.OnClickListener {

	MainNextClickListener(MainActivity activity) {

		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onClick(View view)
	{

		SongMessage message = new SongMessage();
		message.setType(6);
		MessageBus.getInstance().sendMessage(message);
	}
}
