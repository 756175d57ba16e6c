/*
 * Draws a translucent full ring, then a progress arc whose sweep is the played fraction of 360
 * degrees. The setters only store values, so the arc changes on the next draw.
 */
package com.norvolix.musicas.playermusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * The lock screen's play/pause button: a faint ring with an arc of playingProgress / maxProgress
 * over it, clockwise from the top.
 */
public class LockPalyOrPauseButtonRelativeLayout extends LockButtonRelativeLayout {
	private int playingProgress;
	private int maxProgress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public LockPalyOrPauseButtonRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A ViewGroup skips onDraw unless this flag is cleared.
		setWillNotDraw(false);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setPlayingProgress(int progress) {
		playingProgress = progress;
	}

	public void setMaxProgress(int max) {
		maxProgress = max;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = getWidth() / 16f;
		paint.setStrokeWidth(stroke);
		// Insetting by the stroke width keeps the stroke inside the view; a 100 px wide view gets
		// a 6.25 px stroke.
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(0x40FFFFFF);
		canvas.drawArc(oval, 0, 360, false, paint);
		if (maxProgress > 0) {
			paint.setColor(0xFF4FC3F7);
			// A start of -90 is the top of the ring; 3000 of 60000 gives an 18 degree sweep.
			canvas.drawArc(oval, -90, 360f * playingProgress / maxProgress, false, paint);
		}
	}
}
