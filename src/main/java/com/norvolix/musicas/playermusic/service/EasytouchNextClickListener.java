/*
 * Click handler for the panel's next button: it restarts the panel's auto-hide countdown at 3000
 * ms, and PlaybackManager turns the type 6 message into a play of the next index.
 */
package com.norvolix.musicas.playermusic.service;

import android.view.View;

import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;

class EasytouchNextClickListener implements View.OnClickListener {

	final EasytouchService service;

	EasytouchNextClickListener(EasytouchService easytouchService) {
		service = easytouchService;
	}

	public void onClick(View v) {
		// hideDelay is set before the post, so it is already 3000 when the type 6 message goes
		// out.
		service.hideDelay = 3000;
		SongMessage message = new SongMessage();
                message.setType(6);
		MessageBus.getInstance().sendMessage(message);
	}
}
