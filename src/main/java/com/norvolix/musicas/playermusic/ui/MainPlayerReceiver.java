/*
 * Turns broadcast actions into player commands. "play" and "pause" both send type 7, "next" sends
 * type 6 and "prew" type 5; "close" exits the app and "lrcMove" toggles desktop lyric dragging.
 * Actions must match these strings exactly, and any other action is ignored.
 */
package com.norvolix.musicas.playermusic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.model.SongMessage;

class MainPlayerReceiver extends BroadcastReceiver{


	MainPlayerReceiver(MainActivity activity) {

		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onReceive(Context context, Intent intent)
	{


		if ( intent.getAction().equals("play") )
		{

			SongMessage message = new SongMessage();
			message.setType(7);
			MessageBus.getInstance().sendMessage(message);
		}
		else if ( intent.getAction().equals("pause") )
		{

			SongMessage message = new SongMessage();
			message.setType(7);
			MessageBus.getInstance().sendMessage(message);
		}
		else if ( intent.getAction().equals("next") )
		{

			SongMessage message = new SongMessage();
			message.setType(6);
			MessageBus.getInstance().sendMessage(message);

		}
		else if ( intent.getAction().equals("prew") )
		{

			SongMessage message = new SongMessage();
			message.setType(5);
			MessageBus.getInstance().sendMessage(message);
		}
		else if ( intent.getAction().equals("close") )
		{

			activity.exitApp();
		}
		else if ( intent.getAction().equals("lrcMove") )
		{

			// The flag is flipped, a type 19 message goes out, notification 1 is cancelled and
			// shown again, and the flag is saved off the main thread.
			if (PlayerSettings.desktopLrcDraggable)
			{

				PlayerSettings.desktopLrcDraggable = false;
			}
			else
			{

				PlayerSettings.desktopLrcDraggable = true;
			}
			SongMessage message = new SongMessage();
			message.setType(19);
			MessageBus.getInstance().sendMessage(message);
			activity.notificationManager.cancel(1);
			activity.showNotification();
			// The task runs after the flip, so it saves the new value.
			new MainLrcMoveTask(this).execute();
		}
	}
}
