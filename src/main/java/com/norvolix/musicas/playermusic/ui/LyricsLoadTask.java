/*
 * Parses lyrics for one song and applies them to the lock-screen fragment: doInBackground parses
 * by display name, and onFinished stores the parser and its line map on the fragment, then
 * configures the lyrics view and the play/pause button's progress.
 */
package com.norvolix.musicas.playermusic.ui;

import com.norvolix.musicas.playermusic.task.BackgroundTask;
import com.norvolix.musicas.playermusic.util.LrcParser;
import com.norvolix.musicas.playermusic.util.LyricsParser;
import com.norvolix.musicas.playermusic.model.SongInfo;

class LyricsLoadTask extends BackgroundTask {
    final LockScreenFragment fragment;
    final SongInfo songInfo;

    LyricsLoadTask(LockScreenFragment fragment, SongInfo songInfo) {
        this.fragment = fragment;
        this.songInfo = songInfo;
    }

    /**
     * The result must be a non-null LyricsParser, because getLyricsLineTreeMap is called unconditionally.
     * Progress restarts at 0 and its maximum becomes the song duration.
     */
    protected void onFinished(Object result) {
        fragment.lyricsParser = (LyricsParser) result;
        fragment.lyricsLineMap = fragment.lyricsParser.getLyricsLineTreeMap();
        fragment.lyricsView.setDuration((int) songInfo.getDuration());
        fragment.playPauseButton.setPlayingProgress(0);
        fragment.playPauseButton.setMaxProgress((int) songInfo.getDuration());
        fragment.playPauseButton.invalidate();
        // An empty line map turns the lyrics flag off, so updateProgress stops forwarding
        // positions to the view; both branches disable scrolling and clear the click listener.
        if (fragment.lyricsLineMap.size() != 0) {
            fragment.lyricsView.setKscLyricsParser(fragment.lyricsParser);
            fragment.lyricsView.setLyricsLineTreeMap(fragment.lyricsLineMap);
            fragment.lyricsView.setCanScroll(false);
            fragment.lyricsView.setBlLrc(true);
            fragment.lyricsView.setOnLrcClickListener(null);
            fragment.lyricsView.invalidate();
        } else {
            fragment.lyricsView.setCanScroll(false);
            fragment.lyricsView.setBlLrc(false);
            fragment.lyricsView.setOnLrcClickListener(null);
            fragment.lyricsView.invalidate();
        }
    }

    /**
     * Only the display name is passed, so no other SongInfo field can influence which lyrics are
     * found.
     */
    protected Object doInBackground() {
        return LrcParser.parse(songInfo.getDisplayName());
    }
}
