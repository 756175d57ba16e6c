/*
 * Click handler for the panel's lyrics button; FloatLrcService takes the type 17 message it sends
 * as a toggle of desktop lyrics.
 */
package com.norvolix.musicas.playermusic.service;

import android.view.View;

import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;

class EasytouchLrcClickListener implements View.OnClickListener {

	final EasytouchService service;

	EasytouchLrcClickListener(EasytouchService easytouchService) {
		service = easytouchService;
	}

	/**
	 * Posts a bare type 17 message that carries no song info.
	 */
	public void onClick(View v) {
		SongMessage message = new SongMessage();
		message.setType(17);
		// The bus delivers synchronously, so the toggle and the settings save finish inside this
		// click.
		MessageBus.getInstance().sendMessage(message);
	}
}
