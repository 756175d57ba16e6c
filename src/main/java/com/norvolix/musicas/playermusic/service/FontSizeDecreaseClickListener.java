/*
 * Shrinks the lyric font by one step on click, clamped at zero, redraws the lyrics and starts a
 * FontSizeTask.
 */
package com.norvolix.musicas.playermusic.service;

import android.view.View;

import com.norvolix.musicas.playermusic.config.PlayerSettings;

/**
 * 减小字体点击事件
 *
 */
class FontSizeDecreaseClickListener implements View.OnClickListener {
	final FloatLrcService service;
        
        FontSizeDecreaseClickListener(FloatLrcService floatLrcService) {
                this.service = floatLrcService;
        }

	public void onClick(View v) {
		// hideDelay is set to 4000 on every click, before the size changes.
		this.service.hideDelay = 4000;
		PlayerSettings.lrcFontSize--;
                // Clamp: at size 0 a click decrements to -1 and is put back to 0.
                if (PlayerSettings.lrcFontSize < 0) {
                    PlayerSettings.lrcFontSize = 0;
                }
                service.lrcView.invalidate();
                new FontSizeTask(this).start();
	}
}
