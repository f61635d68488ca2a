/*
 * Fills the three public view fields of a ComicViewerPagerHolder from a pager cell layout, and
 * clears them again. bind runs on each field in turn: it finds the view under source by id and
 * then casts it to the field's widget type. unbind nulls the same three fields so the holder drops
 * its references to the views, so both methods must list the same set of fields.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class ComicViewerPagerHolder$$ViewBinder<T extends ComicViewerPagerHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,
                     T target,
                     Object source) {
        View view;
        // The field description is passed to both lookup and cast. A missing id or a wrong widget
        // type then fails with a message that names the field.
        view = (View) finder.findRequiredView(
                source, R.id.imageView_comic_viewer_pager_cell_image, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView_comic_viewer_pager_cell_image,
                "field 'imageView'");
        view = (View) finder.findRequiredView(
                source, R.id.webView_comic_viewer_pager_cell_adv, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView_comic_viewer_pager_cell_adv,
                "field 'webView'");
        view = (View) finder.findRequiredView(
                source, R.id.textView_comic_viewer_pager_cell_page_number, "field 'textView'");
        target.textView = finder.castView(view, R.id.textView_comic_viewer_pager_cell_page_number,
                "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are cleared here, and listener is left as it was.
        target.imageView = null;
        target.webView = null;
        target.textView = null;
    }
}
