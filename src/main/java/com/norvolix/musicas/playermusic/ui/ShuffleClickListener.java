/*
 * Switches to shuffle play (mode 2) on click: shows only the shuffle button, shows a short toast,
 * and saves the mode under playModeKey, so PlayModeHandler shows the same button.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;
import android.widget.Toast;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.SettingsStore;

class ShuffleClickListener implements View.OnClickListener {
    final LrcViewActivity activity;

    ShuffleClickListener(LrcViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Visibility is set directly here, giving the same result as PlayModeHandler's case 2
        // without posting a message to it.
        activity.playOrderButton.setVisibility(View.INVISIBLE);
        activity.shuffleButton.setVisibility(View.VISIBLE);
        activity.singleCycleButton.setVisibility(View.INVISIBLE);
        Toast.makeText(activity, "Shuffle Playback", Toast.LENGTH_SHORT).show();
        // Assigned before SettingsStore.saveInt, which receives the new value.
        PlayerSettings.playMode = 2;
        SettingsStore.saveInt(activity, PlayerSettings.playModeKey, PlayerSettings.playMode);
    }
}
