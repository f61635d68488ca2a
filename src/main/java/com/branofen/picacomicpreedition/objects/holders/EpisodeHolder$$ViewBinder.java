/*
 * Sets the single episode TextView of an EpisodeHolder from an episode cell by required lookup and
 * cast. unbind nulls that field again.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class EpisodeHolder$$ViewBinder<T extends EpisodeHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(
                source, R.id.textView_episode_cell_episode, "field 'textView_episode'");
        target.textView_episode = finder.castView(
                view, R.id.textView_episode_cell_episode, "field 'textView_episode'");
    }

    /**
     * Clearing the only bound field releases the holder's hold on the cell view.
     */
    @Override
    public void unbind(T target) {
        target.textView_episode = null;
    }
}
