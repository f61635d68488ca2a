/*
 * Fills the four TextView fields of a CommentHolder from a comment list cell, and nulls them again
 * on unbind. For each field, bind first looks the view up by id under source as a required view.
 * It then casts the view to TextView, passing a description that names the field so any failure
 * points to it. The field set in bind and unbind has to stay the same.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class CommentHolder$$ViewBinder<T extends CommentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(
                source, R.id.textView_comment_list_cell_display_name, "field 'textView_displayName'");
        target.textView_displayName = finder.castView(
                view, R.id.textView_comment_list_cell_display_name, "field 'textView_displayName'");
        view = (View) finder.findRequiredView(
                source, R.id.textView_comment_list_cell_comment, "field 'textView_comment'");
        target.textView_comment = finder.castView(
                view, R.id.textView_comment_list_cell_comment, "field 'textView_comment'");
        view = (View) finder.findRequiredView(
                source, R.id.textView_comment_list_cell_time_stamp, "field 'textView_timestamp'");
        target.textView_timestamp = finder.castView(
                view, R.id.textView_comment_list_cell_time_stamp, "field 'textView_timestamp'");
        // The id is spelled textVIew, with a capital I, and it must match the layout's id exactly,
        // or this required lookup fails.
        view = (View) finder.findRequiredView(
                source, R.id.textVIew_comment_list_cell_index, "field 'textView_index'");
        target.textView_index = finder.castView(
                view, R.id.textVIew_comment_list_cell_index, "field 'textView_index'");
    }

    /**
     * Nulling all four fields lets a recycled or destroyed cell release its views.
     */
    @Override
    public void unbind(T target) {
        target.textView_displayName = null;
        target.textView_comment = null;
        target.textView_timestamp = null;
        target.textView_index = null;
    }
}
