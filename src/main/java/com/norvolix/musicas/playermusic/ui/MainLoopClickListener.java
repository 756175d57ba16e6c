/*
 * Switches the main screen to play mode 0. It shows only the loop icon of the three mode icons,
 * toasts the loop string and saves the mode under playModeKey.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvolix.musicas.playermusic.R;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.SettingsStore;

class MainLoopClickListener  implements View.OnClickListener {

	final MainActivity activity;
	final ImageView orderIcon;
	final ImageView shuffleIcon;
	final ImageView loopIcon;

	MainLoopClickListener(MainActivity activity, ImageView orderIcon, ImageView shuffleIcon, ImageView loopIcon) {

		this.activity = activity;
		this.orderIcon = orderIcon;
		this.shuffleIcon = shuffleIcon;
		this.loopIcon = loopIcon;
	}

	@Override
	public void onClick(View view)
	{

		orderIcon.setVisibility(View.INVISIBLE);
		shuffleIcon.setVisibility(View.INVISIBLE);
		loopIcon.setVisibility(View.VISIBLE);
		Toast.makeText(activity, activity.getString(R.string.loop), Toast.LENGTH_SHORT).show();
		// The in-memory PlayerSettings.playMode changes first; SettingsStore then saves that same
		// value.
		PlayerSettings.playMode = 0;
		SettingsStore.saveInt(activity, PlayerSettings.playModeKey, PlayerSettings.playMode);
	}
}
