/*
 * Flips the shared PlayerSettings.desktopLrcDraggable flag when the lock control is clicked, posts
 * a type 19 message on the bus, then starts a DesktopLockTask that saves the new flag and reports
 * it.
 */
package com.norvolix.musicas.playermusic.service;

import android.view.View;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;

/**
 * 
 * 桌面歌词的锁定
 * 
 */
class DesktopLockClickListener implements View.OnClickListener {
	final FloatLrcService service;
        
        DesktopLockClickListener(FloatLrcService floatLrcService) {
                this.service = floatLrcService;
        }

	public void onClick(View v) {
		if (PlayerSettings.desktopLrcDraggable) {
			PlayerSettings.desktopLrcDraggable = false;
		} else {
			PlayerSettings.desktopLrcDraggable = true;
		}
		SongMessage message = new SongMessage();
		message.setType(19);
		MessageBus.getInstance().sendMessage(message);
                // The task reads the flag after it has been flipped, so the saved value and the
                // toast both match this click.
                new DesktopLockTask(this).execute();
	}
}
