/*
 * Holds the image, display name text and count text of one upload count cell. The constructor
 * binds them from the given view, so the view's layout needs all three ids.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class UploadCountHolder {
    @Bind(R.id.imageView_knight_upload_count_image)
    public ImageView imageView;
    @Bind(R.id.textView_knight_upload_count_display_name)
    public TextView textView_displayName;
    @Bind(R.id.textView_knight_upload_count_count)
    public TextView textView_count;

    public UploadCountHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
