/*
 * Switches to single-cycle play (mode 0) on click: shows only the single-cycle button, shows a
 * short toast, and saves the mode under playModeKey, so PlayModeHandler shows the same button.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;
import android.widget.Toast;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.SettingsStore;

class SingleCycleClickListener implements View.OnClickListener {
    final LrcViewActivity activity;

    SingleCycleClickListener(LrcViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Visibility is set directly here, giving the same result as PlayModeHandler's case 0
        // without posting a message to it.
        activity.playOrderButton.setVisibility(View.INVISIBLE);
        activity.shuffleButton.setVisibility(View.INVISIBLE);
        activity.singleCycleButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "Single cycle", Toast.LENGTH_SHORT).show();
        // Assigned before SettingsStore.saveInt, which receives the new value.
        PlayerSettings.playMode = 0;
        SettingsStore.saveInt(activity, PlayerSettings.playModeKey, PlayerSettings.playMode);
    }
}
