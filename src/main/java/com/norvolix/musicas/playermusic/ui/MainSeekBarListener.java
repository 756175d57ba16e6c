/*
 * Drives seeking on the main play bar. During a drag, marked by the activity's isSeeking flag, a
 * tip above the bar shows the time at the thumb. On release, a type 8 message carries the chosen
 * progress on the message bus.
 */
package com.norvolix.musicas.playermusic.ui;

import android.widget.SeekBar;

import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;
import com.norvolix.musicas.playermusic.util.TimeFormatter;

class MainSeekBarListener implements SeekBar.OnSeekBarChangeListener{

	MainSeekBarListener(MainActivity activity) {

		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Progress changes while isSeeking is false show no tip.
		if (activity.isSeeking) {

			int pro = activity.seekBar.getProgress();

			activity.seekBar.showProgressTip(pro,
					activity.playBar, TimeFormatter.formatTime(pro));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		int pro = activity.seekBar.getProgress();

		activity.seekBar.showProgressTip(pro, activity.playBar, TimeFormatter.formatTime(pro));
		activity.isSeeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// The flag is cleared before the seek is sent, and the seek goes out only on release,
		// never during the drag.
		activity.isSeeking = false;
		activity.seekBar.hideProgressTip();
		int pro = activity.seekBar.getProgress();

		SongMessage message = new SongMessage();
		message.setType(8);
		message.setProgress(pro);
		MessageBus.getInstance().sendMessage(message);
	}
}
