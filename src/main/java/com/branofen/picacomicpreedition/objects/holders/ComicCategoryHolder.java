package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

/**
 * Holds the views of one main category grid cell, bound from the cell on construction.
 */
public class ComicCategoryHolder {
    @Bind(R.id.imageView_main_category_cell)
    public ImageView imageView;
    @Bind(R.id.textView_main_category_cell)
    public TextView textView;

    public ComicCategoryHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
