package com.norvolix.musicas.playermusic.service;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class OutsideTouchListener implements View.OnTouchListener {
	final EasytouchService service;
	final RelativeLayout layout;
	OutsideTouchListener(EasytouchService paramEasytouchService,
			RelativeLayout paramRelativeLayout) {
		this.service = paramEasytouchService;
		this.layout = paramRelativeLayout;
	}

	/**
	 * On ACTION_UP outside the layout, edges included, this closes the panel with hideDelay -200.
	 * Every touch is consumed.
	 */
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		int i = (int) paramMotionEvent.getX();
		int j = (int) paramMotionEvent.getY();
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
			if ((this.layout.getLeft() >= i)
					|| (i >= this.layout.getRight())
					|| (this.layout.getTop() >= j)
					|| (j >= this.layout.getBottom())) {
				service.hideDelay = -200;
				if (EasytouchService.canClosePanel(service.context))
					service.closePanel();
			}
		return true;
	}
}
