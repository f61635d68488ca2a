/*
 * Binds the name and count TextViews and the ProgressBar of a DownloadTaskHolder from a download
 * task cell. It finds each view by id under source as required, then casts it to the field's type.
 * unbind nulls the same three fields so the holder no longer references them.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class DownloadTaskHolder$$ViewBinder<T extends DownloadTaskHolder> implements ButterKnife.ViewBinder<T>  {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(
                source, R.id.textView_download_task_cell_name, "field 'textView_name'");
        target.textView_name = finder.castView(
                view, R.id.textView_download_task_cell_name, "field 'textView_name'");
        view = (View) finder.findRequiredView(
                source, R.id.textView_download_task_cell_count, "field 'textView_count'");
        target.textView_count = finder.castView(
                view, R.id.textView_download_task_cell_count, "field 'textView_count'");
        // The view at this id has to be a ProgressBar, because castView converts it to the field's
        // declared type.
        view = (View) finder.findRequiredView(
                source, R.id.progressBar_download_task_cell_progress, "field 'progressBar'");
        target.progressBar = finder.castView(
                view, R.id.progressBar_download_task_cell_progress, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.textView_name = null;
        target.textView_count = null;
        target.progressBar = null;
    }
}
