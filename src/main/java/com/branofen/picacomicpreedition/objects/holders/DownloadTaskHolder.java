/*
 * Holds the name text, count text and progress bar of one download task cell. The constructor
 * binds all three from the given view, so it must be passed a view whose layout contains these
 * ids.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class DownloadTaskHolder {
    @Bind(R.id.textView_download_task_cell_name)
    public TextView textView_name;
    @Bind(R.id.textView_download_task_cell_count)
    public TextView textView_count;
    @Bind(R.id.progressBar_download_task_cell_progress)
    public ProgressBar progressBar;

    public DownloadTaskHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
