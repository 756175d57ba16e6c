/*
 * Applies player events forwarded by LockScreenFragment.update on this handler's thread, branching
 * on the SongMessage type; each case touches only the views or progress that type concerns.
 */
package com.norvolix.musicas.playermusic.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norvolix.musicas.playermusic.model.SongInfo;
import com.norvolix.musicas.playermusic.model.SongMessage;

class SongMessageHandler extends Handler {
    final LockScreenFragment fragment;

    SongMessageHandler(LockScreenFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(final Message msg) {
        SongMessage message = (SongMessage) msg.obj;
        // Read before the switch, so types 9, 10, 11 and 16 need a SongInfo on the message; only
        // type 22 works without one.
        final SongInfo songInfo = message.getSongInfo();
        switch (message.getType()) {
            case 9:
                fragment.updateProgress((int) songInfo.getPlayProgress());
                break;
            // Type 10 shows the play image and hides pause, then updates progress as type 9 does;
            // type 22 swaps the images the other way without touching progress.
            case 10:
                fragment.pauseImage.setVisibility(View.INVISIBLE);
                fragment.playImage.setVisibility(View.VISIBLE);
                fragment.updateProgress((int) songInfo.getPlayProgress());
                break;
            case 11:
                fragment.songNameView.setText(songInfo.getDisplayName());
                fragment.songerView.setText(songInfo.getSinger());
                fragment.loadSong(songInfo);
                break;
            // Same as type 11: refreshes title and singer and reparses lyrics, which also resets
            // the progress display.
            case 16:
                fragment.songNameView.setText(songInfo.getDisplayName());
                fragment.songerView.setText(songInfo.getSinger());
                fragment.loadSong(songInfo);
                break;
            case 22:
                if (fragment.pauseImage.getVisibility() != View.VISIBLE)
                    fragment.pauseImage.setVisibility(View.VISIBLE);
                if (fragment.playImage.getVisibility() != View.INVISIBLE)
                    fragment.playImage.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
