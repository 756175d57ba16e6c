/*
 * Backs the playlist ListView: each row shows a SongInfo's display name and singer, and the name
 * is coloured to mark the row whose position equals PlaybackManager's play index. The adapter is
 * also the list's click listener, and it passes the clicked position straight to
 * PlaybackManager.play. It observes MessageBus, where a type 11 message (sent by play once a song
 * starts) makes it redraw so the highlight moves. The bus calls observers on the sender's thread,
 * so the redraw is posted to a main-looper Handler.
 */
package com.norvolix.musicas.playermusic.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvolix.musicas.playermusic.R;
import com.norvolix.musicas.playermusic.event.MessageBus;
import com.norvolix.musicas.playermusic.manager.PlaybackManager;
import com.norvolix.musicas.playermusic.model.SongInfo;
import com.norvolix.musicas.playermusic.model.SongMessage;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The rows of the playlist popup: name and singer, the playing row in another colour. A click on a
 * row plays it.
 */
public class PlaylistAdapter extends BaseAdapter implements Observer, AdapterView.OnItemClickListener {

	private final Context context;
	/**
	 * getView casts items to SongInfo and compares positions with PlaybackManager's play index, so
	 * positions here must match indices in the manager's playlist.
	 */
	private final List list;
	/**
	 * Bound to the main looper, so update may run on any thread and still redraw on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public PlaylistAdapter(Context context, List list, ListView listView, View popupView) {
		this.context = context;
		this.list = list;
		listView.setOnItemClickListener(this);
		// From here on, every bus message reaches update.
		MessageBus.getInstance().addObserver(this);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout; only its text and colour are reset below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.playlist_item, parent, false);
		}
		SongInfo song = (SongInfo) list.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.item_name);
		name.setText(song.getDisplayName());
		((TextView) convertView.findViewById(R.id.item_singer)).setText(song.getSinger());
		// playIndex is -1 before the first play, so no row is highlighted then.
		boolean playing = position == PlaybackManager.getInstance(context).getPlayIndex();
		name.setTextColor(context.getResources().getColor(playing ? R.color.playlist_playing : R.color.playlist_text));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is used directly as the playlist index.
		PlaybackManager.getInstance(context).play(position);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only type 11, which play sends after a new song starts, can change which row is
		// highlighted.
		if (data instanceof SongMessage && ((SongMessage) data).getType() == 11) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}
}
