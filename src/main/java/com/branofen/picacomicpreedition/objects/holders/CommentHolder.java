/*
 * Holds the display name, comment text, timestamp and index TextViews of one comment list cell.
 * The constructor binds them right away from the passed view, so every field is set once
 * construction returns.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class CommentHolder {
    @Bind(R.id.textView_comment_list_cell_display_name)
    public TextView textView_displayName;
    @Bind(R.id.textView_comment_list_cell_comment)
    public TextView textView_comment;
    @Bind(R.id.textView_comment_list_cell_time_stamp)
    public TextView textView_timestamp;
    @Bind(R.id.textVIew_comment_list_cell_index)
    public TextView textView_index;

    public CommentHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
