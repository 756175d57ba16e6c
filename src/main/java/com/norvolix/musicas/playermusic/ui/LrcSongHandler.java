/*
 * Refreshes the lyric screen for the song in message.obj: the names, the play or pause button, the
 * seek bar range and position, and the time labels. It then starts loading that song's lyrics.
 */
package com.norvolix.musicas.playermusic.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.util.TimeFormatter;
import com.norvolix.musicas.playermusic.model.SongInfo;

class LrcSongHandler extends Handler{

	LrcSongHandler(LrcViewActivity activity) {

		this.activity = activity;
	}

	final LrcViewActivity activity;

	@Override
	public void handleMessage(Message message)
	{


		SongInfo songInfo = (SongInfo)(message.obj);

		activity.songNameText.setText(songInfo.getDisplayName());
		activity.singerNameText.setText(songInfo.getSinger());

		// A play state of 0 shows the play button and hides pause; any other state shows pause.
		if ( PlaybackManager.getInstance(activity).getPlayState() == 0)
		{

			activity.pauseButton.setVisibility(View.INVISIBLE);
			activity.playButton.setVisibility(View.VISIBLE);

		}
		else
		{

			activity.pauseButton.setVisibility(View.VISIBLE);
			activity.playButton.setVisibility(View.INVISIBLE);
		}
		activity.seekBar.setEnabled(true);
		// Duration and progress are both cast to int for the seek bar, so they must share one
		// unit, and formatTime gets the same values.
		activity.seekBar.setMax((int)(songInfo.getDuration()));
		activity.seekBar.setProgress((int)(songInfo.getPlayProgress()));
		activity.currentTimeText.setText(TimeFormatter.formatTime(songInfo.getPlayProgress()));
		activity.totalTimeText.setText(TimeFormatter.formatTime(songInfo.getDuration()));


		activity.loadLyrics(songInfo);
	}
}
