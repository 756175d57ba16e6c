/*
 * Shows a time tip while the user drags the activity's seek bar and, on release, posts a type-8
 * SongMessage carrying the chosen position on MessageBus. The activity's isSeeking flag links the
 * three callbacks.
 */
package com.norvolix.musicas.playermusic.ui;

import android.widget.SeekBar;

import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;
import com.norvolix.musicas.playermusic.util.TimeFormatter;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LrcViewActivity activity;

    SeekBarListener(LrcViewActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar bar, int progress,
                                  boolean fromUser) {
        // Changes arriving while isSeeking is false, outside a touch drag, show no tip.
        if (activity.isSeeking) {
            int curProgress = activity.seekBar.getProgress();
            activity.seekBar.showProgressTip(
                    curProgress, activity.popupAnchor,
                    TimeFormatter.formatTime(curProgress));
        }
    }

    public void onStartTrackingTouch(SeekBar bar) {
        int curProgress = activity.seekBar.getProgress();
        activity.seekBar.showProgressTip(
                curProgress, activity.popupAnchor,
                TimeFormatter.formatTime(curProgress));
        activity.isSeeking = true;
    }

    public void onStopTrackingTouch(SeekBar bar) {
        activity.isSeeking = false;
        activity.seekBar.hideProgressTip();
        // The seek request is sent once per drag, at release, not on every intermediate change.
        SongMessage message = new SongMessage();
        message.setType(8);
        message.setProgress(activity.seekBar.getProgress());
        MessageBus.getInstance().sendMessage(message);
    }
}
