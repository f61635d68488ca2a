/*
 * Binds episode selections to a grid or list of episode buttons, recycling rows through an
 * EpisodeHolder kept in the view tag. Each label is built from the row position, not from the
 * selection data. The background and text colour come from the entry's state flags. The Context is
 * held weakly and is dereferenced for every string and colour lookup in getView.
 */
package com.branofen.picacomicpreedition.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.objects.holders.EpisodeHolder;
import com.branofen.picacomicpreedition.objects.types.EpisodeSelection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EpisodeAdapter extends BaseAdapter {

    public static final String TAG = EpisodeAdapter.class.getSimpleName();
	
	WeakReference<Context> context;
	ArrayList<EpisodeSelection> selections;
	LayoutInflater inflater;

	/**
	 * create episode adapter
	 * @param context
	 * @param selections
     */
	public EpisodeAdapter(Context context, ArrayList<EpisodeSelection> selections) {
		this.context = new WeakReference<Context>(context);
		this.inflater = LayoutInflater.from(this.context.get());
		this.selections = selections;
	}

	/**
	 * get the episode size
	 * @return episode size
     */
	@Override
	public int getCount() {
		// A null selection list reports zero rows.
		return null == selections ? 0 : selections.size();
	}

	/**
	 * get data of selected index
	 * @param position
	 * @return EpisodeSelection
     */
	public Object getItem(int position) {
		return null == selections ? null : selections.get(position);
	}

	/**
	 * get position of selected index
	 * @param position
	 * @return position in long
     */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EpisodeHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_episode_cell, parent, false);
			holder = new EpisodeHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EpisodeHolder) convertView.getTag();
		}

		// The label uses position + 1, so row 0 always reads episode 1. It is set even when
		// selections is null, because it does not depend on the data.
		holder.textView_episode.setText(context.get().getResources().getString(R.string.episode_prefix) + " " + (position + 1) + " " + context.get().getResources().getString(R.string.episode_suffix));

		// Flags are checked in a fixed priority: selected, then last viewed, then downloaded, then
		// the plain style. An entry that is both selected and downloaded shows only the selected
		// style. Every branch sets both the background and the text colour, so a recycled row
		// never keeps the previous row's look.
		if (null != selections) {
			if (selections.get(position).isSelected()) {
				holder.textView_episode.setBackgroundResource(R.drawable.btn_pressed);
				holder.textView_episode.setTextColor(context.get().getResources().getColor(R.color.white));
			} else if (selections.get(position).isLastView()) {
				holder.textView_episode.setBackgroundResource(R.drawable.btn_lasttime);
				holder.textView_episode.setTextColor(context.get().getResources().getColor(R.color.white));
			} else if (selections.get(position).isDownloaded()) {
				holder.textView_episode.setBackgroundResource(R.drawable.btn_downloaded);
				holder.textView_episode.setTextColor(context.get().getResources().getColor(R.color.white));
			} else {
				holder.textView_episode.setBackgroundResource(R.drawable.btn);
				holder.textView_episode.setTextColor(context.get().getResources().getColor(R.color.black));
			}
		}
		
		return convertView;
	}
}
