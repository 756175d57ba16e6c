/*
 * When the lyric settings popup is dismissed, moves the small lyric view back, shows the title and
 * control bars again and clears the activity's popup reference.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

class LrcPopupDismissListener implements PopupWindow.OnDismissListener {


	LrcPopupDismissListener(LrcViewActivity activity, int location[]) {

		this.activity = activity;
		this.location = location;
	}

	final LrcViewActivity activity;
	final int location[];

	@Override
	public void onDismiss()
	{

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)activity.smallLyricsView.getLayoutParams();

		layoutParams.leftMargin = 0;
		// The top margin is location[1] minus three quarters of the view height. For example,
		// location[1] 800 and height 120 give 800 - 120 + 30 = 710, where h/4 uses integer
		// division.
		layoutParams.topMargin = location[1] - activity.smallLyricsView.getHeight() + activity.smallLyricsView.getHeight()/4;
		activity.smallLyricsView.setLayoutParams(layoutParams);
		activity.titleLayout.setVisibility(View.VISIBLE);
		activity.controlLayout.setVisibility(View.VISIBLE);
		activity.lrcSettingPopup = null;
	}
}
