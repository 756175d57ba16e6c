/*
 * Halves its own alpha while pressed by rechecking the pressed state on every drawable-state
 * change.
 */
package com.norvolix.musicas.playermusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A lock-screen button: a RelativeLayout that dims while pressed.
 */
public class LockButtonRelativeLayout extends RelativeLayout {
	public LockButtonRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Every state change lands here, not only presses, so the alpha always matches isPressed.
		setAlpha(isPressed() ? 0.5f : 1f);
	}
}
