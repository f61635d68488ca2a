/*
 * Fills the image, display name and count fields of an UploadCountHolder from an upload count
 * cell, and clears them on unbind. bind makes two calls per field: a required lookup under source
 * by id, then a cast to the field's type. Both calls carry a description naming the field, so a
 * missing or mistyped view reports which field it was meant for.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class UploadCountHolder$$ViewBinder<T extends UploadCountHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The image field comes first, the same order as in unbind.
        view = (View) finder.findRequiredView(
                source, R.id.imageView_knight_upload_count_image, "field 'imageView'");
        target.imageView = finder.castView(
                view, R.id.imageView_knight_upload_count_image, "field 'imageView'");
        view = (View) finder.findRequiredView(
                source, R.id.textView_knight_upload_count_display_name, "field 'textView_displayName'");
        target.textView_displayName = finder.castView(
                view, R.id.textView_knight_upload_count_display_name, "field 'textView_displayName'");
        view = (View) finder.findRequiredView(
                source, R.id.textView_knight_upload_count_count, "field 'textView_count'");
        target.textView_count = finder.castView(
                view, R.id.textView_knight_upload_count_count, "field 'textView_count'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.textView_displayName = null;
        target.textView_count = null;
    }
}
