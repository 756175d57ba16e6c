/*
 * Closes the floating panel when a touch is released outside the given layout's bounds.
 */
package com.norvolix.musicas.playermusic.service;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class OutsideTouchListener implements View.OnTouchListener {
	final EasytouchService service;
	final RelativeLayout layout;
	OutsideTouchListener(EasytouchService easytouchService,
			RelativeLayout layout) {
		this.service = easytouchService;
		this.layout = layout;
	}

	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// The bounds are exclusive: a release with x exactly equal to getLeft() or getRight()
		// counts as outside.
		if (event.getAction() == MotionEvent.ACTION_UP)
			if ((this.layout.getLeft() >= x)
					|| (x >= this.layout.getRight())
					|| (this.layout.getTop() >= y)
					|| (y >= this.layout.getBottom())) {
				// hideDelay is set to -200 even when canClosePanel then refuses to close.
				service.hideDelay = -200;
				if (EasytouchService.canClosePanel(service.context))
					service.closePanel();
			}
		// Every event is consumed, whether inside or outside the layout.
		return true;
	}
}
