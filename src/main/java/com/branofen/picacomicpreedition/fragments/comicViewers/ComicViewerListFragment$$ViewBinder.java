/*
 * Binds the zoomable list view of the comic list layout into the fragment's zoomableListView field
 * when bind runs. unbind sets that field back to null.
 */
package com.branofen.picacomicpreedition.fragments.comicViewers;

import android.view.View;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.utils.ZoomableListView;

public class ComicViewerListFragment$$ViewBinder<T extends ComicViewerListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.zoomableListView_comic_viewer_list, "field 'zoomableListView'");
    target.zoomableListView = finder.castView(view, R.id.zoomableListView_comic_viewer_list, "field 'zoomableListView'");
  }

  @Override public void unbind(T target) {
    target.zoomableListView = null;
  }
}
