/*
 * Opens the app's main activity for EasytouchLaunchClickListener, then closes the floating panel
 * if EasytouchService.canClosePanel allows it.
 */
package com.norvolix.musicas.playermusic.service;

import android.content.Intent;

import com.norvolix.musicas.playermusic.task.BackgroundTask;
import com.norvolix.musicas.playermusic.ui.MainActivity;

class LaunchMainActivityTask extends BackgroundTask  {

    final EasytouchLaunchClickListener listener;
   
    LaunchMainActivityTask(EasytouchLaunchClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinished(Object result) {
        // Closing waits until onFinished, after startActivity has already been called.
        if (EasytouchService.canClosePanel(listener.service.context)) 
        listener.service.closePanel();
    }

    @Override
    protected Object doInBackground() {
        // ACTION_MAIN with CATEGORY_LAUNCHER builds the same kind of intent a home-screen launcher
        // sends.
        Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(listener.service.getBaseContext(), MainActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
		// context, not from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		listener.service.getApplication().startActivity(intent);
        return null;
    }
}
