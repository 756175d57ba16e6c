/*
 * Refreshes the lyric screen's playlist popup when a message arrives. Any message updates the
 * title count, and what == 1 also rebuilds the list adapter and scrolls to the playing song.
 * Nothing happens until the popup view exists.
 */
package com.norvolix.musicas.playermusic.ui;

import android.os.Handler;
import android.os.Message;

import com.norvolix.musicas.playermusic.adapter.PlaylistAdapter;
import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.event.MessageBus;

import java.util.List;

class LrcPlaylistHandler extends Handler{

	LrcPlaylistHandler(LrcViewActivity activity) {

		this.activity = activity;
	}

	final LrcViewActivity activity;

	@Override
	public void handleMessage(Message message)
	{

		if (null != activity.playlistPopupView)
		{

			List songList = PlaybackManager.getInstance(activity).getPlaylist();
			activity.playlistTitleText.setText("Playlist (" + songList.size() + ")");
			if (message.what == 1)
			{

				if ( null != activity.playlistAdapter)
				{

					// The previous adapter is unregistered from the message bus before it is
					// replaced; the new adapter is built from the same song list.
					MessageBus.getInstance().deleteObserver(activity.playlistAdapter);
				}
				activity.playlistAdapter = new PlaylistAdapter(activity, songList, activity.playlistListView, activity.playlistPopupView);
				activity.playlistListView.setAdapter(activity.playlistAdapter);

				int nCurIndex = PlaybackManager.getInstance(activity).getPlayIndex();
				// A play index of -1 leaves the list at its current position.
				if (nCurIndex != -1)
				{

					activity.playlistListView.setSelection(nCurIndex);
				}
			}
		}
	}
}
