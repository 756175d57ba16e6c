/*
 * Handles volume keys itself on the music stream. It moves the volume one step with flags 0, so no
 * system volume UI appears, and asks the activity to refresh its volume display. Other keys return
 * false.
 */
package com.norvolix.musicas.playermusic.ui;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

class LrcVolumeKeyListener implements View.OnKeyListener{

	LrcVolumeKeyListener(LrcViewActivity activity) {

		this.activity = activity;
	}

	final LrcViewActivity activity;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if ( keyCode ==  KeyEvent.KEYCODE_VOLUME_MUTE )
		{

			activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			activity.refreshVolume();

			return true;
		}
		else if ( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN )
		{

			// A step below zero is clamped: at volume 0 the result -1 becomes 0.
			int nVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1;
			if ( nVolume <= 0 )
			{
				nVolume = 0;
			}
			activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nVolume, 0);
			activity.refreshVolume();

			return true;
		}
		else if ( keyCode == KeyEvent.KEYCODE_VOLUME_UP )
		{

			// Volume up is capped at two thirds of the stream maximum
			int nMaxVolume = activity.audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC )/3*2;

			int nVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1;
			// For example, a maximum of 15 gives 15/3*2 = 10, and at volume 9 the next press gives
			// 10. A volume already above the cap is pulled down to it.
			if ( nVolume >= nMaxVolume )
			{
				nVolume = nMaxVolume;
			}

			activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nVolume, 0);
			activity.refreshVolume();

			return true;
		}
		else
		{
			return false;
		}
	}

}
