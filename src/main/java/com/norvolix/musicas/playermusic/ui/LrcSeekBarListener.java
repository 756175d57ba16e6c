/*
 * Applies the lyric font size seek bar. Each progress change copies the bar's progress into the
 * global font size, redraws both lyric views and starts a thread that saves the value.
 */
package com.norvolix.musicas.playermusic.ui;

import android.widget.SeekBar;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.widget.HBaseSeekBar;

class LrcSeekBarListener implements SeekBar.OnSeekBarChangeListener{

	LrcSeekBarListener(LrcViewActivity activity, HBaseSeekBar seekBar) {

		this.activity = activity;
		this.seekBar = seekBar;
	}

	final LrcViewActivity activity;
	final HBaseSeekBar seekBar;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{

		activity.popupCountdown = 5000;
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// This reads the stored HBaseSeekBar through this.seekBar, because the callback's seekBar
		// parameter shadows the field.
		PlayerSettings.lrcFontSize = this.seekBar.getProgress();
		activity.fullLyricsView.invalidate();
		activity.smallLyricsView.invalidate();
		new LrcSeekSyncThread(this).start();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
