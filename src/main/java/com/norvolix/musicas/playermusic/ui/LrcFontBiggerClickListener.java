/*
 * Raises the lyric font size from the popup's plus button, mirrors it on the popup's font slider
 * and starts an LrcFontBiggerThread to persist it. The size lives in the static
 * PlayerSettings.lrcFontSize, which the minus button and the slider listener also write.
 */
package com.norvolix.musicas.playermusic.ui;

import android.view.View;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.widget.HBaseSeekBar;

/**
 * Enlarges the lyric font in steps of 10 and resets the popup timer.
 */
class LrcFontBiggerClickListener implements View.OnClickListener{

	LrcFontBiggerClickListener(LrcViewActivity activity, HBaseSeekBar seekBar) {

		this.activity = activity;
		this.seekBar = seekBar;
	}

	final LrcViewActivity activity;

	final HBaseSeekBar seekBar;

	@Override
	public void onClick(View view)
	{

		activity.popupCountdown = 5000;
		// A size at or above the slider maximum is pinned to the maximum.
		if (PlayerSettings.lrcFontSize >= seekBar.getMax())
		{

			PlayerSettings.lrcFontSize = seekBar.getMax();
		}
		else
		{

			// Below the maximum the size grows by 10, so 40 with a slider maximum of 100 becomes
			// 50.
			PlayerSettings.lrcFontSize = PlayerSettings.lrcFontSize + 10;
		}
		// Moves the slider to match, then saves on a separate thread.
		seekBar.setProgress(PlayerSettings.lrcFontSize);
		new LrcFontBiggerThread(this).start();
	}
}
