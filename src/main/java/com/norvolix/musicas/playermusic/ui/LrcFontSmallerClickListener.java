/*
 * Lowers the lyric font size from the popup's minus button, mirrors it on the popup's font slider
 * and starts an LrcFontSmallerThread to persist it, working on the same static
 * PlayerSettings.lrcFontSize as LrcFontBiggerClickListener.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.widget.HBaseSeekBar;

/**
 * Shrinks the lyric font in steps of 10 and resets the popup timer.
 */
class LrcFontSmallerClickListener implements View.OnClickListener {

	LrcFontSmallerClickListener(LrcViewActivity activity, HBaseSeekBar seekBar) {

		this.activity = activity;
		this.seekBar = seekBar;
	}

	final LrcViewActivity activity;
	final HBaseSeekBar seekBar;

	@Override
	public void onClick(View view)
	{

		activity.popupCountdown = 5000;
		// A size at or below 0 is pinned to 0.
		if (PlayerSettings.lrcFontSize <= 0)
		{

			PlayerSettings.lrcFontSize = 0;
		}
		else
		{

			// Above 0 the size drops by 10, so 50 becomes 40.
			PlayerSettings.lrcFontSize = PlayerSettings.lrcFontSize - 10;
		}
		// Moves the slider to match, then saves on a separate thread.
		seekBar.setProgress(PlayerSettings.lrcFontSize);
		new LrcFontSmallerThread(this).start();
	}
}
