/*
 * Binds a ComicViewerListHolder to its vertical viewer cell. bind looks up the page image and
 * page-number text views by id and stores them in the holder. unbind sets both fields back to
 * null, so the holder no longer refers to the cell's views.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

/**
 * Binds and clears the two fields of ComicViewerListHolder.
 */
public class ComicViewerListHolder$$ViewBinder<T extends ComicViewerListHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field in its message, when the id is missing
        // from the cell.
        view = finder.findRequiredView(source, R.id.imageView_comic_viewer_list_cell_image, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView_comic_viewer_list_cell_image, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.textView_comic_viewer_list_cell_page_number, "field 'textView'");
        target.textView = finder.castView(view, R.id.textView_comic_viewer_list_cell_page_number, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.textView = null;
    }
}
