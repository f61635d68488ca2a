/*
 * Binds the single grid view of the game list layout into GameCenterListFragment.gridView, makes
 * bind throw if the layout lacks that id, and sets the field back to null on unbind.
 */
package com.branofen.picacomicpreedition.fragments;

import android.view.View;
import android.widget.GridView;

import com.branofen.picacomicpreedition.R;

public class GameCenterListFragment$$ViewBinder<T extends GameCenterListFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.gridView_game_center, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gridView_game_center, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
