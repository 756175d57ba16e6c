/*
 * When the sliding play bar opens, shows the opened drag icon, makes the bar content visible and
 * saves playBarOpen as true, under the key the close listener also writes.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;

import com.norvolix.musicas.playermusic.R;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.SettingsStore;
import com.norvolix.musicas.playermusic.slidingmenu.SlideOpenListener;

class MainSlideOpenListener implements SlideOpenListener{

	MainSlideOpenListener(MainActivity activity) {

		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onOpened()
	{

		activity.dragButton.setBackgroundResource(R.drawable.kg_ic_playing_bar_drag_opened);
		activity.playBarContent.setVisibility(View.VISIBLE);
		PlayerSettings.playBarOpen = true;
		SettingsStore.saveBoolean(activity, PlayerSettings.playBarOpenKey, PlayerSettings.playBarOpen);
	}
}
