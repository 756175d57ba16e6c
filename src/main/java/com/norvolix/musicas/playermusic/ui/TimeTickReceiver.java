/*
 * Forwards every broadcast it receives to the fragment's updateTime and holds a strong reference
 * to that fragment for as long as the receiver exists.
 */
package com.norvolix.musicas.playermusic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by LockScreenFragment for TIME_TICK: refreshes its clock each minute.
 */
class TimeTickReceiver extends BroadcastReceiver {
	final LockScreenFragment fragment;

	TimeTickReceiver(LockScreenFragment fragment) {
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		fragment.updateTime();
	}
}
