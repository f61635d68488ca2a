/*
 * Attaches the pager fragment's lockedViewPager field to the view with id
 * lockedViewPager_comic_viewer_pager, and clears it again on unbind.
 */
package com.branofen.picacomicpreedition.fragments.comicViewers;

import android.view.View;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;
import com.branofen.picacomicpreedition.utils.LockedViewPager;

public class ComicViewerPagerFragment$$ViewBinder<T extends ComicViewerPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name in its message if the layout lacks this id, so a successful
    // bind never leaves the pager null.
    view = finder.findRequiredView(source, R.id.lockedViewPager_comic_viewer_pager, "field 'lockedViewPager'");
    target.lockedViewPager = (LockedViewPager) finder.castView(view, R.id.lockedViewPager_comic_viewer_pager, "field 'lockedViewPager'");
  }

  @Override
  public void unbind(final T target) {
    target.lockedViewPager = null;
  }
}
