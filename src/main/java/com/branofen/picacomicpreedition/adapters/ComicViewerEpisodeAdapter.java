/*
 * Supplies one text cell per episode for a count fixed at construction; each item and id is just
 * the zero-based index.
 */
package com.branofen.picacomicpreedition.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branofen.picacomicpreedition.R;

import java.lang.ref.WeakReference;

public class ComicViewerEpisodeAdapter extends BaseAdapter {

    LayoutInflater inflater;

    int totalEpisode = 0;

    WeakReference<Context> context;


    public ComicViewerEpisodeAdapter(Context context, int totalEpisode) {
        this.totalEpisode = totalEpisode;
        this.context = new WeakReference<Context>(context);
        this.inflater = LayoutInflater.from(this.context.get());
    }

    @Override
    public int getCount() {
        return totalEpisode;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View viewTemp = view;
        TextView textView;

        // The inflated layout root is itself the TextView, so it serves as its own tag and is the
        // view returned.
        if (view == null) {
            viewTemp = inflater.inflate(R.layout.item_comic_viewer_episode_cell, viewGroup, false);
            textView = (TextView) viewTemp;
            viewTemp.setTag(textView);
        } else {
            textView = (TextView) viewTemp.getTag();
        }
        // The label is prefix, 1-based number and suffix separated by spaces, so position 0 shows
        // episode 1.
        textView.setText(context.get().getResources().getString(R.string.episode_prefix) + " " + (i + 1) + " " + context.get().getResources().getString(R.string.episode_suffix));

        return textView;
    }
}
