/*
 * Loads one song's lyrics off the main thread for the lyric activity. doInBackground parses them
 * by the song's display name. onFinished stores the parser and its line map on the activity and
 * sets up both lyric views. An empty map puts both views in their no-lyrics state.
 */
package com.norvolix.musicas.playermusic.ui;

import com.norvolix.musicas.playermusic.task.BackgroundTask;
import com.norvolix.musicas.playermusic.util.LrcParser;
import com.norvolix.musicas.playermusic.util.LyricsParser;
import com.norvolix.musicas.playermusic.model.SongInfo;

class LrcLyricsLoadTask extends BackgroundTask {

	LrcLyricsLoadTask(LrcViewActivity activity, SongInfo info) {

		this.activity = activity;
		this.info = info;
	}

	final LrcViewActivity activity;
	final SongInfo info;

	@Override

	protected void onFinished(Object object)
	{

		// The result is cast straight to LyricsParser and its map is read without a null check, so
		// LrcParser.parse must return a parser even when it finds no lyrics.
		activity.lyricsParser = (LyricsParser)object;
			activity.lyricsLineTreeMap = activity.lyricsParser.getLyricsLineTreeMap();
			activity.fullLyricsView.setDuration((int)(info.getDuration()));
		activity.smallLyricsView.reset();
		if (activity.lyricsLineTreeMap.size() != 0)
		{

			activity.smallLyricsView.setKscLyricsParser(activity.lyricsParser);
			activity.smallLyricsView.setLyricsLineTreeMap(activity.lyricsLineTreeMap);
			activity.smallLyricsView.setBlLrc(true);
			activity.smallLyricsView.invalidate();

			activity.fullLyricsView.setKscLyricsParser(activity.lyricsParser);
			activity.fullLyricsView.setLyricsLineTreeMap(activity.lyricsLineTreeMap);
			activity.fullLyricsView.setBlLrc(true);
			activity.fullLyricsView.setOnLrcClickListener(activity.lrcClickListener);
			activity.fullLyricsView.invalidate();

		}
		else
		{

			activity.smallLyricsView.setBlLrc(false);
			activity.smallLyricsView.invalidate();
			activity.fullLyricsView.setBlLrc(false);
			activity.fullLyricsView.setOnLrcClickListener(null);
			activity.fullLyricsView.invalidate();
		}
	}

	@Override

	protected Object doInBackground()
	{

		return LrcParser.parse(info.getDisplayName());
	}
}
