/*
 * Applies a SongInfo posted by CurrentSongTask to the lock screen: title, singer, the play or
 * pause image according to the player's state, then lyrics loading through loadSong.
 */
package com.norvolix.musicas.playermusic.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.model.SongInfo;

class SongInfoHandler extends Handler {
    final LockScreenFragment fragment;

    SongInfoHandler(LockScreenFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(final Message msg) {
        SongInfo songInfo = (SongInfo) msg.obj;
        fragment.songNameView.setText(songInfo.getDisplayName());
        fragment.songerView.setText(songInfo.getSinger());
        // Play state 0 shows the play image; any other state shows the pause image, so exactly one
        // of the two is visible.
        if (PlaybackManager.getInstance(fragment.getActivity()).getPlayState() == 0) {
            fragment.pauseImage.setVisibility(View.INVISIBLE);
            fragment.playImage.setVisibility(View.VISIBLE);
        } else {
            fragment.pauseImage.setVisibility(View.VISIBLE);
            fragment.playImage.setVisibility(View.INVISIBLE);
        }
        fragment.loadSong(songInfo);
    }
}
