/*
 * Connects an ApkVersionHolder to the views of one apk list cell: bind looks up each of four
 * required views by id inside source and casts it to its field's type, and unbind sets the same
 * four fields back to null so the holder no longer keeps the views.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;

import com.branofen.picacomicpreedition.R;

public class ApkVersionHolder$$ViewBinder<T extends com.branofen.picacomicpreedition.objects.holders.ApkVersionHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, so every cell layout bound this way must contain all four ids.
    view = finder.findRequiredView(source, R.id.textView_apk_list_cell_title, "field 'textView_title'");
    target.textView_title = finder.castView(view, R.id.textView_apk_list_cell_title, "field 'textView_title'");
    view = finder.findRequiredView(source, R.id.textView_apk_list_cell_description, "field 'textView_content'");
    target.textView_content = finder.castView(view, R.id.textView_apk_list_cell_description, "field 'textView_content'");
    view = finder.findRequiredView(source, R.id.textView_apk_list_cell_timestamp, "field 'textView_timestamp'");
    target.textView_timestamp = finder.castView(view, R.id.textView_apk_list_cell_timestamp, "field 'textView_timestamp'");
    view = finder.findRequiredView(source, R.id.button_apk_list_cell_download, "field 'button_download'");
    target.button_download = finder.castView(view, R.id.button_apk_list_cell_download, "field 'button_download'");
  }

  @Override public void unbind(T target) {
    target.textView_title = null;
    target.textView_content = null;
    target.textView_timestamp = null;
    target.button_download = null;
  }
}
