/*
 * Wraps an anonymous AsyncTask so subclasses implement only doInBackground and onFinished. Each
 * execute call creates and starts a fresh AsyncTask, so one BackgroundTask object can be run more
 * than once.
 */
package com.norvolix.musicas.playermusic.task;

import android.os.AsyncTask;

/**
 * Runs doInBackground off the main thread, then onFinished with its result on the main thread.
 */
public abstract class BackgroundTask {

	public void execute() {
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				return BackgroundTask.this.doInBackground();
			}

			@Override
			protected void onPostExecute(Object result) {
				onFinished(result);
			}
		}.execute();
	}

	protected abstract Object doInBackground();

	protected abstract void onFinished(Object result);
}
