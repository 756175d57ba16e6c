/*
 * Fetches the current song from PlaybackManager and posts it to the fragment's infoHandler, where
 * SongInfoHandler fills in the UI and starts lyrics loading; onFinished does nothing.
 */
package com.norvolix.musicas.playermusic.ui;

import android.os.Message;

import com.norvolix.musicas.playermusic.task.BackgroundTask;
import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.model.SongInfo;

class CurrentSongTask extends BackgroundTask {
    final LockScreenFragment fragment;

    CurrentSongTask(LockScreenFragment fragment) {
        this.fragment = fragment;
    }

    protected Object doInBackground() {
        SongInfo songInfo = PlaybackManager.getInstance(fragment.getActivity()).getCurrentSong();
        // With no current song no message is sent, so title, singer and lyrics stay as laid out.
        if (songInfo != null) {
            final Message result = new Message();
            result.obj = songInfo;
            fragment.infoHandler.sendMessage(result);
        }
        return null;
    }

    protected void onFinished(Object result) {
    }
}
