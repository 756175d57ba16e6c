package com.norvolix.musicas.playermusic.ui;

import android.view.View;

class MainPlaylistClickListener implements android.view.View.OnClickListener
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
		int as[] = new int[2] ;
		// Gravity 0 with screen coordinates from getLocationOnScreen.
		activity.playBar.getLocationOnScreen(as);
		// Shows the playlist popup directly above the play bar
		activity.playlistPopup.showAtLocation(activity.playBar, 0, as[0], as[1] - activity.playlistPopup.getHeight());
	}
}
