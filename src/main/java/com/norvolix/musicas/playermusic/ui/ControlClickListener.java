/*
 * Routes clicks from the lock screen's three control buttons to LockScreenFragment by view id;
 * each button gets its own instance, and a view with any other id is ignored.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;

import com.norvolix.musicas.playermusic.R;

class ControlClickListener implements View.OnClickListener {
    final LockScreenFragment fragment;
    ControlClickListener(LockScreenFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_pause_button:
                fragment.togglePlayPause();
                return;
            case R.id.prev_button:
                fragment.playPrevious();
                return;
            case R.id.next_button:
                fragment.playNext();
                return;
        }
    }
}
