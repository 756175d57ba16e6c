package com.norvolix.musicas.playermusic.ui;

import android.view.Gravity;
import android.view.View;

class MainPlaylistClickListener implements View.OnClickListener
{

	MainPlaylistClickListener(MainActivity activity) {

		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onClick(View view)
	{

		// Must run first because dismissing the popup sets playlistPopup to null.
		activity.initPlaylistPopup();
		int location[] = new int[2] ;
		// No gravity, so the popup takes the screen coordinates from getLocationOnScreen.
		activity.playBar.getLocationOnScreen(location);
		// Shows the playlist popup directly above the play bar
		activity.playlistPopup.showAtLocation(activity.playBar, Gravity.NO_GRAVITY, location[0], location[1] - activity.playlistPopup.getHeight());
	}
}
