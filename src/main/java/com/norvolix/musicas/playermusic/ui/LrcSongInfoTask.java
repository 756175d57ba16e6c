/*
 * Looks up the current song off the main thread and posts it to the activity's songHandler, which
 * updates the screen; when there is no current song, nothing is posted.
 */
package com.norvolix.musicas.playermusic.ui;

import android.os.Message;

import com.norvolix.musicas.playermusic.task.BackgroundTask;
import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.model.SongInfo;

class LrcSongInfoTask extends BackgroundTask {

	LrcSongInfoTask(LrcViewActivity activity) {

		this.activity = activity;
	}

	final LrcViewActivity activity;

	@Override

	protected void onFinished(Object object)
	{
	}

	@Override

	protected Object doInBackground()
	{

		SongInfo songInfo = PlaybackManager.getInstance(activity).getCurrentSong();
		if (songInfo != null)
		{

			Message msg = new Message();
			msg.obj = songInfo;
			activity.songHandler.sendMessage(msg);
		}
		// The return value goes unused, since the song reaches the screen through the handler
		// message.
		return null ;
	}
}
