/*
 * Sets the activity's playlistPopup field to null once that popup is dismissed.
 */
package com.norvolix.musicas.playermusic.ui;

import android.widget.PopupWindow;

class MainPopupDismissListener implements PopupWindow.OnDismissListener{


	MainPopupDismissListener(MainActivity activity) {

		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onDismiss() {

		activity.playlistPopup = null;
	}

}
