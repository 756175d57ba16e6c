/*
 * Handles a click on the floating panel's launch control by starting a LaunchMainActivityTask,
 * which opens the main activity and may close the panel.
 */
package com.norvolix.musicas.playermusic.service;

import android.view.View;

class EasytouchLaunchClickListener implements View.OnClickListener {

	final EasytouchService service;

	EasytouchLaunchClickListener(EasytouchService easytouchService) {
		service = easytouchService;
	}

	public void onClick(View v) {
                new LaunchMainActivityTask(this).execute();
	}
}
