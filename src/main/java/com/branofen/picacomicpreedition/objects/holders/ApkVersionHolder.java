/*
 * Holds the title, description, timestamp and download button of one apk version cell, assigned
 * from the cell's view when the holder is constructed.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

/**
 * View holder for an apk version list cell.
 *
 */
public class ApkVersionHolder {
    @Bind(R.id.textView_apk_list_cell_title)
    public TextView textView_title;

    @Bind(R.id.textView_apk_list_cell_description)
    public TextView textView_content;

    @Bind(R.id.textView_apk_list_cell_timestamp)
    public TextView textView_timestamp;

    @Bind(R.id.button_apk_list_cell_download)
    public Button button_download;

    public ApkVersionHolder(View view) {
        // ButterKnife finds the matching ViewBinder and assigns each @Bind field from view, so a
        // missing id or wrong view type throws here.
        ButterKnife.bind(this, view);
    }
}
