/*
 * A click does the same cleanup as a small move in FloatLrcTouchListener, except that the listener
 * swap runs even when the colour view is not attached.
 */
package com.norvolix.musicas.playermusic.service;

import android.view.View;

/**
 * 
 * 移除歌词颜色视图，并恢复歌词的触摸监听
 * 
 */
class RemoveLrcViewClickListener implements View.OnClickListener {
    final FloatLrcService service;
        
        RemoveLrcViewClickListener(FloatLrcService floatLrcService) {
                this.service = floatLrcService;
        }

	public void onClick(View v) {
		// WindowManager.removeView throws on a view that is not attached, hence the parent check.
		if (service.lrcColorView.getParent() != null) {
			service.windowManager.removeView(service.lrcColorView);
			service.logger.log( "移除lrcColorView------>");
			// Alpha 0 makes the float layout's background fully transparent.
			service.floatLayout.getBackground().setAlpha(0);
		}
		service.lrcView.setOnTouchListener(service.lrcTouchListener);
		service.lrcView.setOnClickListener(null);
	}
}
