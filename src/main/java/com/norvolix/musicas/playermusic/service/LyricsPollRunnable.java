/*
 * While FloatLrcService.isRunning is set, posts service.handler a message every 10 ms. The message
 * has what 1 when not on the home screen and 0 when on it.
 */
package com.norvolix.musicas.playermusic.service;

import android.os.Message;

class LyricsPollRunnable implements Runnable {

	final FloatLrcService service;
	
	LyricsPollRunnable(FloatLrcService floatLrcService) {
		this.service = floatLrcService;
	}

	public void run() {
		if (FloatLrcService.isRunning) {
			Message msg = new Message();
			if (!FloatLrcService.isHomeScreen(service.context)) {
				msg.what = 1;
			} else {
				msg.what = 0;
			}
			service.handler.sendMessage(msg);
			// The runnable reposts itself, and once isRunning is false nothing is posted, so the
			// chain stops.
			service.pollHandler.postDelayed(this, 10); 
		}
		
	}
}
