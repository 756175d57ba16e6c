/*
 * Places a popup text tip on screen above the thumb for a given progress, and dismisses it on
 * request. The popup and its TextView are built on the first showProgressTip and reused after
 * that, so hideProgressTip before any show does nothing.
 */
package com.norvolix.musicas.playermusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvolix.musicas.playermusic.R;

/**
 * A seek bar that can show a small text tip (the time) over its thumb while it is dragged.
 */
public class HBaseSeekBar extends SeekBar {

	private TextView tipText;
	private PopupWindow tipPopup;

	public HBaseSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the tip over the thumb at progress, or moves it there if it is showing. */
	public void showProgressTip(int progress, View anchor, String text) {
		if (tipPopup == null) {
			tipText = new TextView(getContext());
			tipText.setBackgroundColor(getResources().getColor(R.color.main_tip_background));
			tipText.setTextColor(getResources().getColor(R.color.main_tip_text));
			tipText.setPadding(8, 4, 8, 4);
			tipPopup = new PopupWindow(tipText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		tipText.setText(text);
		// Measuring with unspecified specs gives the tip's size before it is shown, which the
		// centring and the height offset both need.
		tipText.measure(0, 0);
		int[] location = new int[2];
		getLocationOnScreen(location);
		int track = getWidth() - getPaddingLeft() - getPaddingRight();
		// The long product avoids int overflow and max(..., 1) avoids a divide by zero; e.g. a 280
		// px track at 30000 of 60000 puts the thumb 140 px in, then half the tip width is taken
		// off.
		int x = location[0] + getPaddingLeft() + (int) ((long) track * progress / Math.max(getMax(), 1))
				- tipText.getMeasuredWidth() / 2;
		int y = location[1] - tipText.getMeasuredHeight();
		if (tipPopup.isShowing()) {
			tipPopup.update(x, y, -1, -1);
		} else {
			tipPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
		}
	}

	public void hideProgressTip() {
		if (tipPopup != null) {
			tipPopup.dismiss();
		}
	}
}
