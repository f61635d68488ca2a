/*
 * Binds the fragment's listView field to the upload count list view by id when ButterKnife.bind
 * runs, and clears it on unbind so the old view can be released.
 */
package com.branofen.picacomicpreedition.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class KnightUploadCountFragment$$ViewBinder<T extends KnightUploadCountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_knight_upload_count, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_knight_upload_count, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
