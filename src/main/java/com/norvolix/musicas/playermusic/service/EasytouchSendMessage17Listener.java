package com.norvolix.musicas.playermusic.service;

import android.view.View;

import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;

class EasytouchSendMessage17Listener implements View.OnClickListener {

	final EasytouchService service;

	EasytouchSendMessage17Listener(EasytouchService easytouchService) {
		service = easytouchService;
	}

	/**
	 * Posts a bare type 17 message that carries no song info.
	 */
	public void onClick(View v) {
		SongMessage message = new SongMessage();
		message.setType(17);
		MessageBus.getInstance().sendMessage(message);
	}
}
