/*
 * Binds the fragment's remind text and download list fields to their views by id when
 * ButterKnife.bind(this, view) runs in the fragment's onCreateView, and clears both references
 * again on unbind.
 */
package com.branofen.picacomicpreedition.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class DownloadManagerFragment$$ViewBinder<T extends DownloadManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_download_manager_remind, "field 'textView_remind'");
    target.textView_remind = finder.castView(view, R.id.textView_download_manager_remind, "field 'textView_remind'");
    view = finder.findRequiredView(source, R.id.listView_download_manager, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_download_manager, "field 'listView'");
  }

  /**
   * Nulling the fields lets the old view hierarchy be released while the fragment instance itself
   * stays alive.
   */
  @Override public void unbind(T target) {
    target.textView_remind = null;
    target.listView = null;
  }
}
