/*
 * Click handler for the panel's close button; it asks canClosePanel, which reads the service's
 * playBarShown flag, so a tap closes the panel only while it is on screen.
 */
package com.norvolix.musicas.playermusic.service;

import android.view.View;

class EasytouchCloseClickListener implements View.OnClickListener {

	final EasytouchService service;

	EasytouchCloseClickListener(EasytouchService easytouchService) {
		service = easytouchService;
	}

	/**
	 * Closes the panel only when canClosePanel allows it for this context.
	 */
	public void onClick(View v) {
		if (EasytouchService.canClosePanel(service.context))
			service.closePanel();
	}
}
