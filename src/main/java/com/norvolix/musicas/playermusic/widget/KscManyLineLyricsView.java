/*
 * Keeps a TreeMap from line start times to text, plus a current time; setCurrentTime redraws, and
 * onDraw and onTouchEvent both derive the centre line from the keys at or before that time.
 * Nothing is drawn or tapped until setBlLrc(true), and lineHeight has to run before drawing
 * because it sets the paint's text size.
 */
package com.norvolix.musicas.playermusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.util.LyricsParser;

import java.util.TreeMap;

/**
 * Draws the lyric line playing now in PlayerSettings.lrcColors[lrcColorIndex], centred amid as
 * many lines around it as the height holds. With scrolling allowed a tap on a line calls the
 * listener with that line's start time.
 */
public class KscManyLineLyricsView extends View {

	public interface OnLrcClickListener { void onLrcClick(int time); }

	private static final int PLAIN_COLOR = 0xFFA0A0A0;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Keys are ascending start times in the same unit as currentTime; the order of the values
	 * gives each line's index for drawing and tapping.
	 */
	private TreeMap<Integer, String> lines = new TreeMap<Integer, String>();
	private boolean blLrc;
	private boolean canScroll;
	private int currentTime;
	private int duration;
	private float downY;
	private OnLrcClickListener listener;

	public KscManyLineLyricsView(Context context) { this(context, null); }

	public KscManyLineLyricsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setShadowLayer(2, 0, 1, Color.BLACK);
	}

	public void setKscLyricsParser(LyricsParser parser) { lines = parser.getLyricsLineTreeMap(); }
	public void setLyricsLineTreeMap(TreeMap lyricsLineTreeMap) { lines = lyricsLineTreeMap; }
	public void setBlLrc(boolean blLrc) { this.blLrc = blLrc; }
	public boolean getBlLrc() { return blLrc; }
	public void setCurrentTime(int time) { currentTime = time; invalidate(); }
	public void setDuration(int duration) { this.duration = duration; }
	public void setCanScroll(boolean canScroll) { this.canScroll = canScroll; }
	public void setOnLrcClickListener(OnLrcClickListener listener) { this.listener = listener; }

	/** Forgets the lyrics and the time; nothing is drawn until lyrics are set again. */
	public void reset() {
		lines = new TreeMap<Integer, String>();
		blLrc = false;
		currentTime = 0;
		invalidate();
	}

	/** Sets the text size for lrcFontSize (0..100 gives 14..34 sp) and returns the line height. */
	private float lineHeight() {
		// E.g. lrcFontSize 50 gives 24 sp text and, with the 1.6 factor, a 38.4 sp line pitch.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				14 + PlayerSettings.lrcFontSize / 5f, getResources().getDisplayMetrics()));
		return paint.getTextSize() * 1.6f;
	}

	/** The line playing now; -1 before the first line starts. */
	private int currentLine() { return lines.headMap(currentTime, true).size() - 1; }

	/** How many lines fit above (and below) the centre line. */
	private int sideLines(float lineHeight) { return (int) ((getHeight() / lineHeight - 1) / 2); }

	@Override
	protected void onDraw(Canvas canvas) {
		if (!blLrc) {
			return;
		}
		float lineHeight = lineHeight();
		int current = currentLine();
		int centre = Math.max(current, 0);
		// A 600 px height with 60 px lines gives (10 - 1) / 2, truncated to 4 lines on each side.
		int side = sideLines(lineHeight);
		String[] texts = lines.values().toArray(new String[0]);
		for (int i = Math.max(centre - side, 0); i <= centre + side && i < texts.length; i++) {
			paint.setColor(i == current ? PlayerSettings.lrcColors[PlayerSettings.lrcColorIndex] : PLAIN_COLOR);
			// Adding a third of the text size to the baseline roughly centres each row on its
			// slot.
			canvas.drawText(texts[i], getWidth() / 2f,
					getHeight() / 2f + (i - centre) * lineHeight + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Unless all three hold, touches get the default View handling.
		if (!canScroll || !blLrc || listener == null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap (not a drag) picks the row under the finger, counted from the centre line.
			float lineHeight = lineHeight();
			// E.g. height 600, 60 px lines, lift at y 420: (420 - 300) / 60 rounds to row 2, two
			// lines below the centre.
			int row = Math.round((event.getY() - getHeight() / 2f) / lineHeight);
			int index = Math.max(currentLine(), 0) + row;
			// Movement under half a line counts as a tap, and the row has to be one that is drawn,
			// with its index inside the map.
			if (Math.abs(event.getY() - downY) < lineHeight / 2 && Math.abs(row) <= sideLines(lineHeight)
					&& index >= 0 && index < lines.size()) {
				listener.onLrcClick(lines.keySet().toArray(new Integer[0])[index]);
			}
		}
		// Returning true for ACTION_DOWN is what makes the later ACTION_UP arrive here.
		return true;
	}
}
