/*
 * Handles touches on the desktop lyrics only while PlayerSettings.desktopLrcDraggable is set, and
 * returns false otherwise so the touch falls through. It stores the press position on the service
 * at ACTION_DOWN and measures raw offsets from there. A release with both offsets below 5 pixels
 * counts as a tap, and a move of 10 pixels or more on either axis drags the window through
 * updateViewPosition.
 */
package com.norvolix.musicas.playermusic.service;

import android.view.MotionEvent;
import android.view.View;

import com.norvolix.musicas.playermusic.config.PlayerSettings;

/**
 * 桌面歌词可拖动时运行以下代码：
 *  1.轻点时触发歌词的点击处理。
 *  2.实现桌面歌词的拖动功能。
 *
 */
class FloatLrcTouchListener implements View.OnTouchListener {
    final FloatLrcService service;
        FloatLrcTouchListener(FloatLrcService floatLrcService) {
                this.service = floatLrcService;
        }

    public boolean onTouch(View v, MotionEvent event) {
        if (PlayerSettings.desktopLrcDraggable) {
            // currentY is measured from below the status bar by subtracting its height, while the
            // start values stay in raw screen coordinates.
            this.service.currentX = event.getRawX();
            this.service.currentY = event.getRawY() - this.service.statusBarHeight;
            // Offsets are worked out before the switch, so on ACTION_DOWN they still use the
            // previous start point and are not used there.
            int offsetX = (int) (event.getRawX() - this.service.startRawX);
            int offsetY = (int) (event.getRawY() - this.service.startRawY);
            switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	                this.service.touchX = event.getX();
	                this.service.touchY = event.getY();
	                this.service.startRawX = event.getRawX();
	                this.service.startRawY = event.getRawY();
	                break;
	            case MotionEvent.ACTION_UP:
	                // Example: pressing at raw (100, 200) and releasing at (103, 198) gives
	                // offsets (3, -2), inside the ±5 window, so it is a tap and the start fields
	                // are not reset.
	                if (offsetX > -5 && offsetX < 5 && offsetY > -5 && offsetY < 5) {
	                    this.service.onLrcTapped();
	                    return false;
	                }
	                // After a drag, the saved points go back to zero for the next press.
	                this.service.touchX = 0.0f;
	                this.service.touchY = 0.0f;
	                this.service.startRawX = 0.0f;
	                this.service.startRawY = 0.0f;
	                break;
            case MotionEvent.ACTION_MOVE:
                // A move under 10 pixels on both axes does not drag. If the colour view is open,
                // it is closed and the lyric touch listener is put back, and the event is not
                // consumed.
                if (offsetX > -10 && offsetX < 10 && offsetY > -10 && offsetY < 10) {
                        if (this.service.lrcColorView.getParent() != null) {
                            this.service.windowManager.removeView(this.service.lrcColorView);
                            this.service.logger.log("移除lrcColorView------>");
                            this.service.floatLayout.getBackground().setAlpha(0);
                            this.service.lrcView.setOnTouchListener(this.service.lrcTouchListener);
                            this.service.lrcView.setOnClickListener(null);
                        }
                        return false;
                } else {
                	this.service.updateViewPosition();
                }
                break;
            }
            // Apart from a tap release and small moves, every event is consumed while draggable,
            // so the view keeps receiving the gesture.
            return true;
        }
        return false;
    }
}
