/*
 * Fills a two-page viewer cell holder from a cell view: one layout, plus an image, a web view and
 * a page-number text for each of the left and right sides, seven fields in all. unbind nulls the
 * same seven fields.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class ComicViewerPagerDoublePageHolder$$ViewBinder<T extends ComicViewerPagerDoublePageHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is absent and each cast fails on a wrong view type, so after
    // bind every one of the seven fields is non-null.
    view = finder.findRequiredView(source, R.id.linearLayout_comic_viewer_page_cell, "field 'linearLayout_page_cell'");
    target.linearLayout_page_cell = (LinearLayout) finder.castView(view, R.id.linearLayout_comic_viewer_page_cell, "field 'linearLayout_page_cell'");
    // The left side's fields come first; the right side then repeats the same three ids ending in
    // _right.
    view = finder.findRequiredView(source, R.id.imageView_comic_viewer_pager_cell_image_left, "field 'imageView_left'");
    target.imageView_left = (ImageView) finder.castView(view, R.id.imageView_comic_viewer_pager_cell_image_left, "field 'imageView_left'");
    view = finder.findRequiredView(source, R.id.webView_comic_viewer_pager_cell_adv_left, "field 'webView_left'");
    target.webView_left = (WebView) finder.castView(view, R.id.webView_comic_viewer_pager_cell_adv_left, "field 'webView_left'");
    view = finder.findRequiredView(source, R.id.textView_comic_viewer_pager_cell_page_number_left, "field 'textView_left'");
    target.textView_left = (TextView) finder.castView(view, R.id.textView_comic_viewer_pager_cell_page_number_left, "field 'textView_left'");
    view = finder.findRequiredView(source, R.id.imageView_comic_viewer_pager_cell_image_right, "field 'imageView_right'");
    target.imageView_right = (ImageView) finder.castView(view, R.id.imageView_comic_viewer_pager_cell_image_right, "field 'imageView_right'");
    view = finder.findRequiredView(source, R.id.webView_comic_viewer_pager_cell_adv_right, "field 'webView_right'");
    target.webView_right = (WebView) finder.castView(view, R.id.webView_comic_viewer_pager_cell_adv_right, "field 'webView_right'");
    view = finder.findRequiredView(source, R.id.textView_comic_viewer_pager_cell_page_number_right, "field 'textView_right'");
    target.textView_right = (TextView) finder.castView(view, R.id.textView_comic_viewer_pager_cell_page_number_right, "field 'textView_right'");
  }

  /**
   * The holder's two MultiPointTouchListener fields are not touched here; only the views bound
   * above are cleared.
   */
  @Override
  public void unbind(final T target) {
    target.linearLayout_page_cell = null;
    target.imageView_left = null;
    target.webView_left = null;
    target.textView_left = null;
    target.imageView_right = null;
    target.webView_right = null;
    target.textView_right = null;
  }
}
