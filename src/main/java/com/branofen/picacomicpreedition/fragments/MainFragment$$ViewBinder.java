/*
 * Connects MainFragment's ten view fields to the views of an inflated layout, and later releases
 * them. bind looks up each view by its resource id in source through the finder, casts it to the
 * field's declared type and stores it on target. unbind clears the same ten fields back to null.
 * bind must run before the fragment reads any of these fields, and after unbind they stay null
 * until the next bind.
 */
package com.branofen.picacomicpreedition.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class MainFragment$$ViewBinder<T extends com.branofen.picacomicpreedition.fragments.MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, the view is first required to exist and then cast. The quoted text names the
   * target field, so a missing id or a view of the wrong type reports which field failed. Every
   * lookup is required, so the layout must contain all ten ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView_main, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView_main, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.relativeLayout_main_adv_container, "field 'relativeLayout_advContainer'");
    target.relativeLayout_advContainer = finder.castView(view, R.id.relativeLayout_main_adv_container, "field 'relativeLayout_advContainer'");
    view = finder.findRequiredView(source, R.id.relativeLayout_main_help_pica, "field 'relativeLayout_helpPicaContainer'");
    target.relativeLayout_helpPicaContainer = finder.castView(view, R.id.relativeLayout_main_help_pica, "field 'relativeLayout_helpPicaContainer'");
    view = finder.findRequiredView(source, R.id.relativeLayout_main_share, "field 'relativeLayout_shareContainer'");
    target.relativeLayout_shareContainer = finder.castView(view, R.id.relativeLayout_main_share, "field 'relativeLayout_shareContainer'");
    view = finder.findRequiredView(source, R.id.webview_adv, "field 'webView_adv'");
    target.webView_adv = finder.castView(view, R.id.webview_adv, "field 'webView_adv'");
    view = finder.findRequiredView(source, R.id.imageView_main_grid_help_pica, "field 'imageView_helpPica'");
    target.imageView_helpPica = finder.castView(view, R.id.imageView_main_grid_help_pica, "field 'imageView_helpPica'");
    view = finder.findRequiredView(source, R.id.imageView_main_grid_share, "field 'imageView_share'");
    target.imageView_share = finder.castView(view, R.id.imageView_main_grid_share, "field 'imageView_share'");
    view = finder.findRequiredView(source, R.id.textView_main_grid_adv_title, "field 'textView_adv'");
    target.textView_adv = finder.castView(view, R.id.textView_main_grid_adv_title, "field 'textView_adv'");
    view = finder.findRequiredView(source, R.id.textView_main_grid_help_pica, "field 'textView_helpPica'");
    target.textView_helpPica = finder.castView(view, R.id.textView_main_grid_help_pica, "field 'textView_helpPica'");
    view = finder.findRequiredView(source, R.id.textView_main_grid_share, "field 'textView_share'");
    target.textView_share = finder.castView(view, R.id.textView_main_grid_share, "field 'textView_share'");
  }

  /**
   * Dropping these references lets the old view tree be freed while the fragment object itself is
   * kept. Any field read between unbind and the next bind is null.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.relativeLayout_advContainer = null;
    target.relativeLayout_helpPicaContainer = null;
    target.relativeLayout_shareContainer = null;
    target.webView_adv = null;
    target.imageView_helpPica = null;
    target.imageView_share = null;
    target.textView_adv = null;
    target.textView_helpPica = null;
    target.textView_share = null;
  }
}
