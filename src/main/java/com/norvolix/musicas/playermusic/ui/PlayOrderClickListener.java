/*
 * Switches to in-order play (mode 1) on click: shows only the play-order button, shows a short
 * toast, and saves the mode under playModeKey, so PlayModeHandler shows the same button.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;
import android.widget.Toast;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.SettingsStore;

class PlayOrderClickListener implements View.OnClickListener {
    final LrcViewActivity activity;

    PlayOrderClickListener(LrcViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Visibility is set directly here, giving the same result as PlayModeHandler's case 1
        // without posting a message to it.
        activity.playOrderButton.setVisibility(View.VISIBLE);
        activity.shuffleButton.setVisibility(View.INVISIBLE);
        activity.singleCycleButton.setVisibility(View.INVISIBLE);
        Toast.makeText(activity, "Ordem para play", Toast.LENGTH_SHORT).show();
        // Assigned before SettingsStore.saveInt, which receives the new value.
        PlayerSettings.playMode = 1;
        SettingsStore.saveInt(activity, PlayerSettings.playModeKey, PlayerSettings.playMode);
    }
}
