/*
 * Builds and drives a lock-screen view with the clock, the current song, its lyrics and play
 * controls. onCreate inflates the views, fills in date and time, and starts a CurrentSongTask,
 * whose result goes to SongInfoHandler and then to LyricsLoadTask through loadSong. Player events
 * arrive from MessageBus through update and are forwarded to SongMessageHandler, while button
 * clicks go out as SongMessages on the same bus. The handlers and tasks read and write the
 * package-private fields directly.
 */
package com.norvolix.musicas.playermusic.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvolix.musicas.playermusic.R;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.util.AnimationHelper;
import com.norvolix.musicas.playermusic.util.LyricsParser;
import com.norvolix.musicas.playermusic.model.SongInfo;
import com.norvolix.musicas.playermusic.model.SongMessage;
import com.norvolix.musicas.playermusic.widget.KscManyLineLyricsView;
import com.norvolix.musicas.playermusic.widget.LockButtonRelativeLayout;
import com.norvolix.musicas.playermusic.widget.LockPalyOrPauseButtonRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

public class LockScreenFragment extends Fragment implements Observer {

    private View rootView;
    private ImageView tipImage;
    private AnimationDrawable tipAnimation;
    /**
     * A Handler built this way binds to the looper of the thread creating the fragment; update
     * uses it to move bus messages onto that thread before views are touched.
     */
    private Handler messageHandler = new SongMessageHandler(this);
    Handler infoHandler = new SongInfoHandler(this);

    TextView songNameView;
    TextView songerView;
    private TextView timeView;
    private TextView dateView;
    private TextView dayView;

    KscManyLineLyricsView lyricsView;

    private LockButtonRelativeLayout prevButton;
    private LockButtonRelativeLayout nextButton;
    LockPalyOrPauseButtonRelativeLayout playPauseButton;

    /**
     * Both are set by LyricsLoadTask.onFinished on each song load and are null until the first
     * load finishes.
     */
    LyricsParser lyricsParser;
    TreeMap lyricsLineMap;

    ImageView playImage;
    ImageView pauseImage;

    /**
     * Registered for ACTION_TIME_TICK in onCreate and unregistered in onDestroy; the system sends
     * that broadcast once a minute.
     */
    private BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

    /**
     * Updates the play/pause button's progress, and the lyrics view's current time only when
     * LyricsLoadTask found lyrics and set the view's flag; with no lyrics the position is not
     * passed on.
     */
    void updateProgress(int position) {
        playPauseButton.setPlayingProgress(position);
        playPauseButton.invalidate();
        if (lyricsView.getBlLrc()) {
            lyricsView.setCurrentTime(position);
        }
    }

    /**
     * Every call starts a new LyricsLoadTask, so each song change reparses lyrics and also resets
     * the button's progress and maximum.
     */
    void loadSong(SongInfo songInfo) {
        new LyricsLoadTask(this, songInfo).execute();
    }

    /**
     * Runs from onCreate; afterwards updateTime refreshes only the clock. HH:mm is 24-hour, so
     * quarter past three in the afternoon shows 15:15.
     */
    private void updateDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        Calendar calendar = Calendar.getInstance();
        String date = dateFormat.format(calendar.getTime());
        dateView.setText(date);

        String time = timeFormat.format(calendar.getTime());
        timeView.setText(time);

        // Map the day of week (1 = Sunday) to its Chinese numeral
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // Example: on a Wednesday DAY_OF_WEEK is 4, which maps to 三 and is shown as 星期三.
        if ("1".equals(day)) {
            day = "日";
        } else if ("2".equals(day)) {
            day = "一";
        } else if ("3".equals(day)) {
            day = "二";
        } else if ("4".equals(day)) {
            day = "三";
        } else if ("5".equals(day)) {
            day = "四";
        } else if ("6".equals(day)) {
            day = "五";
        } else if ("7".equals(day)) {
            day = "六";
        }

        dayView.setText("星期" + day);
    }

    /**
     * Refreshes only the HH:mm clock text; date and weekday keep the values written by
     * updateDateTime.
     */
    final void updateTime() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        String time = timeFormat.format(calendar.getTime());
        timeView.setText(time);
    }

    /**
     * The tip animation is stopped again in onDestroy; the song lookup is asynchronous, so the
     * texts fill in later through infoHandler.
     */
    private void initPlayback() {
        AnimationHelper.start(tipAnimation);
        new CurrentSongTask(this).execute();
    }

    private void bindViews() {
        // Inflated without a parent so the view can be built in onCreate, before any container
        // exists, and handed out later by onCreateView.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.lock_menu, null, false);

        tipImage = (ImageView) rootView.findViewById(R.id.tip_image);
        tipAnimation = (AnimationDrawable) tipImage.getBackground();

        songNameView = (TextView) rootView.findViewById(R.id.songName);
        songerView = (TextView) rootView.findViewById(R.id.songer);
        timeView = (TextView) rootView.findViewById(R.id.time);
        dateView = (TextView) rootView.findViewById(R.id.date);
        dayView = (TextView) rootView.findViewById(R.id.day);

        lyricsView = (KscManyLineLyricsView) rootView.findViewById(R.id.lrcView);

        prevButton = (LockButtonRelativeLayout) rootView.findViewById(R.id.prev_button);
        prevButton.setOnClickListener(new ControlClickListener(this));

        nextButton = (LockButtonRelativeLayout) rootView.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new ControlClickListener(this));

        playPauseButton = (LockPalyOrPauseButtonRelativeLayout) rootView.findViewById(R.id.play_pause_button);
        playPauseButton.setOnClickListener(new ControlClickListener(this));

        playImage = (ImageView) rootView.findViewById(R.id.play);
        pauseImage = (ImageView) rootView.findViewById(R.id.pause);
    }

    /**
     * These three methods only post a request on MessageBus (types 7, 6 and 5); they change no
     * views, whose state comes back through update.
     */
    public void togglePlayPause() {
        SongMessage message = new SongMessage();
        message.setType(7);
        MessageBus.getInstance().sendMessage(message);
    }

    public void playNext() {
        SongMessage message = new SongMessage();
        message.setType(6);
        MessageBus.getInstance().sendMessage(message);
    }

    public void playPrevious() {
        SongMessage message = new SongMessage();
        message.setType(5);
        MessageBus.getInstance().sendMessage(message);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before updateDateTime and initPlayback write to them, and before the
        // observer is added, since bus messages are handled by updating them.
        bindViews();
        updateDateTime();
        initPlayback();
        MessageBus.getInstance().addObserver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        getActivity().registerReceiver(timeTickReceiver, filter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // rootView is created once, so a repeated onCreateView may find it still attached; its old
        // parent's children are removed before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        AnimationHelper.stop(tipAnimation);
        getActivity().unregisterReceiver(timeTickReceiver);
        MessageBus.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The types passed on are exactly the five SongMessageHandler handles; the Message hop
        // runs that handling on messageHandler's thread instead of the caller's.
        if (data instanceof SongMessage) {
            final SongMessage message = (SongMessage) data;
            // Only the message types handled by the lock screen are passed to the main thread
            if (message.getType() == 11
                    || message.getType() == 9
                    || message.getType() == 10
                    || message.getType() == 16
                    || message.getType() == 22) {
                final Message msg = new Message();
                msg.obj = message;
                messageHandler.sendMessage(msg);
            }
        }
    }
}
