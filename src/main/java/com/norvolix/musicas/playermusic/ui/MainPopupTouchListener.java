/*
 * Closes the playlist popup when a touch is released above its content area, and consumes every
 * touch it receives.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.MotionEvent;
import android.view.View;

import com.norvolix.musicas.playermusic.R;

class MainPopupTouchListener implements View.OnTouchListener {

	MainPopupTouchListener(MainActivity activity, View view) {

		this.activity = activity;
		this.view = view;
	}

	final MainActivity activity;
	final View view;

	// A touch released above the popup content closes the popup
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// For example, with pop_layout's top at 300, a release at y 120 dismisses the popup and a
		// release at y 400 does not.
		int height = view.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP)
		{

			if (height > y)
			{

				activity.playlistPopup.dismiss();
			}
		}
		return true;
	}

}
