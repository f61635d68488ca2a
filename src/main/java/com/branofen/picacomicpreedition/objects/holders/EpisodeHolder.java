/*
 * Holds the episode TextView of one episode cell, bound from the view given to the constructor.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class EpisodeHolder {
    @Bind(R.id.textView_episode_cell_episode)
    public TextView textView_episode;

    public EpisodeHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
