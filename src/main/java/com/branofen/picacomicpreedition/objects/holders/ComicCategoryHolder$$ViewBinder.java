/*
 * Binds a ComicCategoryHolder to its grid cell. bind looks up the image and text views by id and
 * stores them in the holder's public fields. unbind sets both fields back to null, so the holder
 * no longer refers to the cell's views.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

/**
 * Binds and clears the two fields of ComicCategoryHolder.
 */
public class ComicCategoryHolder$$ViewBinder<T extends ComicCategoryHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field in its message, when the id is missing
        // from the cell.
        view = finder.findRequiredView(source, R.id.imageView_main_category_cell, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView_main_category_cell, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.textView_main_category_cell, "field 'textView'");
        target.textView = finder.castView(view, R.id.textView_main_category_cell, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.textView = null;
    }
}
