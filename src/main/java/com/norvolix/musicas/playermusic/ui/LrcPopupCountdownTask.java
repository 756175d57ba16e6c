/*
 * Reposts itself through the activity's songHandler every 200 ms, lowering popupCountdown on each
 * tick, and dismisses lrcSettingPopup once the counter is negative. showLrcSettingPopup starts the
 * chain and onDestroy removes it. Any listener that writes 5000 back between ticks pushes the
 * dismissal further away.
 */
package com.norvolix.musicas.playermusic.ui;

/**
 * Runnable that counts the lyric settings popup down and dismisses it once the time runs out.
 * Listeners set activity.popupCountdown to 5000 to keep the popup open.
 */
class LrcPopupCountdownTask implements Runnable{

	LrcPopupCountdownTask(LrcViewActivity activity) {

		this.activity = activity;
	}

	final LrcViewActivity activity;


	// Counts the popup time down in 200 ms steps and hides the popup once it runs out
	@Override
	public void run()
	{

		if (activity.popupCountdown >= 0)
		{

			// Starting from 5000, the counter ticks down to 0 and then to -200, so the popup
			// closes about 5.2 s after the last reset.
			activity.popupCountdown = activity.popupCountdown - 200;
			// Posts activity.popupCountdownTask again. The chain stops only on the dismiss branch.
			activity.songHandler.postDelayed(activity.popupCountdownTask,  200);
		}
		else
		{

			// The popup may already be gone or cleared by its dismiss listener.
			if (null != activity.lrcSettingPopup && activity.lrcSettingPopup.isShowing()){

				activity.lrcSettingPopup.dismiss();
			}

		}
	}
}
