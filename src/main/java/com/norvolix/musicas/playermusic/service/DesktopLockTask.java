/*
 * Persists the desktop lyrics lock state for DesktopLockClickListener and then reports it.
 * doInBackground writes the enabled flag and the draggable flag through SettingsStore, and
 * onFinished runs after it.
 */
package com.norvolix.musicas.playermusic.service;

import android.widget.Toast;

import com.norvolix.musicas.playermusic.task.BackgroundTask;
import com.norvolix.musicas.playermusic.config.PlayerSettings;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.util.SettingsStore;
import com.norvolix.musicas.playermusic.model.SongMessage;

class DesktopLockTask extends BackgroundTask {
 
    /**
     * Gives the task the service's context through owner.service, for both the save and the toast.
     */
    final DesktopLockClickListener owner;
    DesktopLockTask(DesktopLockClickListener owner) { 
        this.owner = owner;
    }
    /**
     * Runs after the save: shows a short toast of the new lock state, then posts type 28.
     */
    @Override
    protected void onFinished(Object result) {
        // A draggable value of true is reported as unlocked and false as locked.
        Toast.makeText(owner.service.context, PlayerSettings.desktopLrcDraggable ? "桌面歌词已解锁" : "桌面歌词已锁", Toast.LENGTH_SHORT).show();
        SongMessage message = new SongMessage();
        message.setType(28);
        MessageBus.getInstance().sendMessage(message);
  
    }

    @Override
    protected Object doInBackground() {
        // Both flags are written together, so the enabled flag is saved as it currently stands
        // even though only the lock changed.
        SettingsStore.saveSettings(owner.service.context, PlayerSettings.desktopLrcEnabled, PlayerSettings.desktopLrcDraggable);
        return null;
    }
   
    
}
