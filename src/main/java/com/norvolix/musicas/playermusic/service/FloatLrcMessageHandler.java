/*
 * Routes bus messages to the desktop lyrics service. Types 9 and 10 move the lyric position to the
 * song's play progress, and types 11 and 16 reload lyrics for the song carried by the message.
 */
package com.norvolix.musicas.playermusic.service;

import android.os.Handler;
import android.os.Message;

import com.norvolix.musicas.playermusic.model.SongInfo;
import com.norvolix.musicas.playermusic.model.SongMessage;

class FloatLrcMessageHandler extends Handler {
	final FloatLrcService service;

	FloatLrcMessageHandler(FloatLrcService floatLrcService) {
		service = floatLrcService;
	}

	@Override
	public void handleMessage(Message msg) {
		SongMessage songMessage = (SongMessage) msg.obj;
		SongInfo curSong = songMessage.getSongInfo();
		switch (songMessage.getType()) {
		case 9:
			// Progress is pushed only while lrcView is attached to a parent, so no updates reach
			// the lyric view while it is detached.
			if(service.lrcView.getParent()!=null){
				service.updateLrcProgress((int) curSong.getPlayProgress());
			}
			break;
		case 10:
			
			if(service.lrcView.getParent()!=null){
				service.updateLrcProgress((int) curSong.getPlayProgress());
			}
			break;
		case 11:
			service.loadLyrics(curSong);
			break;
		case 16:
			service.loadLyrics(curSong);
			break;
		}
	}
}
