/*
 * When the sliding play bar closes, shows the closed drag icon, hides the bar content and saves
 * playBarOpen as false, the reverse of MainSlideOpenListener.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;

import com.norvolix.musicas.playermusic.R;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.SettingsStore;
import com.norvolix.musicas.playermusic.slidingmenu.SlideCloseListener;

class MainSlideCloseListener implements SlideCloseListener {

	MainSlideCloseListener(MainActivity activity) {

		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onClosed()
	{

		activity.dragButton.setBackgroundResource(R.drawable.kg_ic_playing_bar_drag_closed);
		activity.playBarContent.setVisibility(View.INVISIBLE);
		// The in-memory flag is set first, then the same value is saved under playBarOpenKey.
		PlayerSettings.playBarOpen = false;
		SettingsStore.saveBoolean(activity, PlayerSettings.playBarOpenKey, PlayerSettings.playBarOpen);
	}
}
