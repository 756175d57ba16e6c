/*
 * Updates the floating panel's play bar and control bar from bus messages. Each Message carries a
 * SongMessage whose type picks a case, and the handler writes to views held by EasytouchService.
 * Play bar views change only while service.playBarShown is set, and the control buttons only while
 * service.controlBarShown is set, but type 10 swaps the time and idle views unguarded and type 11
 * sets the avatar and title unguarded. Types other than 9, 10, 11, 16 and 22 are ignored.
 */
package com.norvolix.musicas.playermusic.service;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norvolix.musicas.playermusic.R;
import com.norvolix.musicas.playermusic.util.ImageLoader;
import com.norvolix.musicas.playermusic.util.TimeFormatter;
import com.norvolix.musicas.playermusic.model.SongInfo;
import com.norvolix.musicas.playermusic.model.SongMessage;

class EasytouchMessageHandler extends Handler {
	final EasytouchService service;

	EasytouchMessageHandler(EasytouchService easytouchService) {
		service = easytouchService;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a SongMessage, or this cast throws ClassCastException. Only cases 9 and
		// 11 read curSong.
		SongMessage songMessage = (SongMessage) msg.obj;
		SongInfo curSong = songMessage.getSongInfo();
		switch (songMessage.getType()) {
		case 9:
				if(service.playBarShown){
					// Visibility is checked before setting, so a stream of type 9 messages doesn't
					// keep re-setting views that already match.
					if(service.timeTextView.getVisibility()!=View.VISIBLE){
						service.timeTextView.setVisibility(View.VISIBLE);
					}
					
					if(service.idleView.getVisibility()!=View.INVISIBLE){
						service.idleView.setVisibility(View.INVISIBLE);
					}
					// The remaining time is shown as a countdown with a leading minus sign.
					String time = TimeFormatter.formatTime(curSong.getRemainingTime());
					service.timeTextView.setText("-" + time);
				}
				break;
		case 10:
			service.timeTextView.setVisibility(View.INVISIBLE);
			service.idleView.setVisibility(View.VISIBLE);	
			if(service.controlBarShown){
				service.pauseButton.setVisibility(View.INVISIBLE);
				service.playButton.setVisibility(View.VISIBLE);	
			}
			break;
		case 11:
			ImageLoader.loadImage(service.context, service.avatarView,
					R.drawable.playing_bar_default_avatar, curSong.getSinger(),
					curSong.getSongId(), curSong.getAvatarPath());
			service.songNameTextView.setText(curSong.getDisplayName());
			break;
		case 16:
			
			// Type 16 resets the play bar to an empty title, "-00:00" and the default avatar, and
			// shows the play button in place of pause.
			if(service.playBarShown){
				service.songNameTextView.setText("");
				service.timeTextView.setText("-00:00");	
				service.timeTextView.setVisibility(View.INVISIBLE);
				service.idleView.setVisibility(View.VISIBLE);	
				Bitmap defaultImage = TimeFormatter.getDefaultAvatar(service.context, false);
				service.avatarView.setBackgroundDrawable(new BitmapDrawable(defaultImage));
			}
			if(service.controlBarShown){
				service.pauseButton.setVisibility(View.INVISIBLE);
				service.playButton.setVisibility(View.VISIBLE);	
			}
			break;
		case 22:
			
			// Type 22 does the opposite of the pause state: it hides play and shows pause.
			if(service.controlBarShown){
				if(service.playButton.getVisibility()!=View.INVISIBLE){
					service.playButton.setVisibility(View.INVISIBLE);
				}
				if(service.pauseButton.getVisibility()!=View.VISIBLE){
					service.pauseButton.setVisibility(View.VISIBLE);	
				}
			}
			break;
		}
	}
}
