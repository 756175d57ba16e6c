/*
 * Syncs the three play-mode buttons with PlayerSettings.playMode whenever any message arrives; the
 * message content is ignored, so posting an empty message is enough.
 */
package com.norvolix.musicas.playermusic.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norvolix.musicas.playermusic.config.PlayerSettings;

class PlayModeHandler extends Handler {
    final LrcViewActivity activity;

    PlayModeHandler(LrcViewActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message msg) {
        // 0: single cycle, 1: play in order, 2: shuffle
        switch (PlayerSettings.playMode) {
            case 0:
                activity.playOrderButton.setVisibility(View.INVISIBLE);
                activity.shuffleButton.setVisibility(View.INVISIBLE);
                activity.singleCycleButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                activity.playOrderButton.setVisibility(View.VISIBLE);
                activity.shuffleButton.setVisibility(View.INVISIBLE);
                activity.singleCycleButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                activity.playOrderButton.setVisibility(View.INVISIBLE);
                activity.shuffleButton.setVisibility(View.VISIBLE);
                activity.singleCycleButton.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
