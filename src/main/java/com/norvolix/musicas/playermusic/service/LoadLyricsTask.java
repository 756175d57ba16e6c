/*
 * Loads lyrics for one song and hands them to the desktop lyrics service. doInBackground parses
 * lyrics by the song's display name, and onFinished stores the parser and its line map on the
 * service and sets up lrcView from them.
 */
package com.norvolix.musicas.playermusic.service;

import com.norvolix.musicas.playermusic.task.BackgroundTask;
import com.norvolix.musicas.playermusic.util.LrcParser;
import com.norvolix.musicas.playermusic.util.LyricsParser;
import com.norvolix.musicas.playermusic.model.SongInfo;

import java.util.TreeMap;

class LoadLyricsTask extends BackgroundTask {
    final FloatLrcService service;
    /**
     * May be null, in which case nothing is parsed and the result is null.
     */
    final SongInfo info;
    LoadLyricsTask(FloatLrcService service,SongInfo info) {
        this.service = service;
        this.info = info;
    }

    /**
     * reset() runs first so old lines are cleared. An empty line map, or no parser for no song,
     * switches lyric drawing off instead of installing the parser.
     */
    @Override
    protected void onFinished(Object result) {
        // The cast accepts null, so a task for no song clears the service's parser.
        service.lyricsParser = (LyricsParser) result;
        // A null result is replaced by an empty TreeMap, so the size check below always has a map
        // to test.
        service.lyricsLineTreeMap = result == null ? new TreeMap() : service.lyricsParser.getLyricsLineTreeMap();
        service.lrcView.reset();
        if (service.lyricsLineTreeMap.size() != 0) {
            service.lrcView.setKscLyricsParser(service.lyricsParser);
            service.lrcView.setLyricsLineTreeMap(service.lyricsLineTreeMap);
            service.lrcView.setBlLrc(true);
            service.lrcView.invalidate();
        } else {
            service.lrcView.setBlLrc(false);
            service.lrcView.invalidate();
        }
    }

    @Override
    protected Object doInBackground() {
        LyricsParser parser = null;
        if (info != null) {
            // Only the display name is passed to the parser, not the song id or path.
            parser = LrcParser.parse(info.getDisplayName());
        }
        
        return parser;
    }
    
}
