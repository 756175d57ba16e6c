/*
 * Keeps an open flag that starts true, and toggle flips it and calls the matching listener. A
 * GestureDetector, fed both from interception and from the view's own touches, turns horizontal
 * flings into toggles.
 */
package com.norvolix.musicas.playermusic.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The play bar's container: toggle() or a horizontal fling opens or closes it (a fling to the left
 * opens, to the right closes) and calls the listener set for that.
 */
public class SlidingMenu extends LinearLayout {

	/**
	 * Starts open, so the first toggle closes the menu.
	 */
	private boolean open = true;
	private SlideOpenListener openListener;
	private SlideCloseListener closeListener;
	private final GestureDetector detector;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The fling must be mostly horizontal and point against the current state: with
				// open true, a velocityX of -800 gives (true) != true, which is false, so nothing
				// happens; a positive velocityX closes the menu.
				if (Math.abs(velocityX) > Math.abs(velocityY) && (velocityX < 0) != open) {
					toggle();
				}
				return true;
			}
		});
	}

	public void setOnOpenListener(SlideOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(SlideCloseListener listener) {
		closeListener = listener;
	}

	public void toggle() {
		open = !open;
		if (open) {
			// Both listeners must be set before the first toggle, since each is called without a
			// null check.
			openListener.onOpened();
		} else {
			closeListener.onClosed();
		}
	}

	// Watches the touches meant for the children too; a child that claims the drag (the seek bar)
	// stops them coming here.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Returning false means the container only watches events and never takes them from a
		// child.
		return false;
	}

	// A touch no child takes comes here; its down went through onInterceptTouchEvent already.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			detector.onTouchEvent(event);
		}
		// Returning true keeps the rest of an unclaimed gesture coming to this view.
		return true;
	}
}
