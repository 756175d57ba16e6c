/*
 * Click handler for the panel's previous button: it restarts the auto-hide countdown at 3000 ms,
 * and PlaybackManager turns the type 5 message into a play of the previous index.
 */
package com.norvolix.musicas.playermusic.service;

import android.view.View;

import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;

class EasytouchPrevClickListener implements View.OnClickListener {

	final EasytouchService service;

	EasytouchPrevClickListener(EasytouchService easytouchService) {
		service = easytouchService;
	}

	public void onClick(View v) {
		// hideDelay is set before the post, so it is already 3000 when the type 5 message goes
		// out.
		service.hideDelay = 3000;
		SongMessage message = new SongMessage();
                message.setType(5);
		MessageBus.getInstance().sendMessage(message);
	}
}
