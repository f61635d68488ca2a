/*
 * Connects ComicListFragment's view fields to the views of its inflated layout, and later clears
 * them. bind looks up each view by id in source and casts it to the field's type. The quoted field
 * name goes into the message when a view cannot be found. unbind nulls the same seven fields, so
 * the fragment holds no views once its layout is gone.
 */
package com.branofen.picacomicpreedition.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class ComicListFragment$$ViewBinder<T extends com.branofen.picacomicpreedition.fragments.ComicListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * This runs through ButterKnife.bind(this, view) in onCreateView. findRequiredView throws when
   * an id is absent, so every id looked up here must exist in fragment_comic_list, or the whole
   * bind fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_comic_list_filter_forbidden, "field 'button_filter_forbidden'");
    target.button_filter_forbidden = finder.castView(view, R.id.button_comic_list_filter_forbidden, "field 'button_filter_forbidden'");
    view = finder.findRequiredView(source, R.id.button_comic_list_filter_non_chinese, "field 'button_filter_nonChinese'");
    target.button_filter_nonChinese = finder.castView(view, R.id.button_comic_list_filter_non_chinese, "field 'button_filter_nonChinese'");
    view = finder.findRequiredView(source, R.id.button_comic_list_filter_bl, "field 'button_filter_bl'");
    target.button_filter_bl = finder.castView(view, R.id.button_comic_list_filter_bl, "field 'button_filter_bl'");
    view = finder.findRequiredView(source, R.id.listView_comic_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_comic_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.editText_comic_list_page, "field 'editText_page'");
    target.editText_page = finder.castView(view, R.id.editText_comic_list_page, "field 'editText_page'");
    view = finder.findRequiredView(source, R.id.relativeLayout_comic_list_toolbar, "field 'relativeLayout_toolbar'");
    target.relativeLayout_toolbar = finder.castView(view, R.id.relativeLayout_comic_list_toolbar, "field 'relativeLayout_toolbar'");
    view = finder.findRequiredView(source, R.id.imageView_comic_list_cover_big, "field 'imageView_cover'");
    target.imageView_cover = finder.castView(view, R.id.imageView_comic_list_cover_big, "field 'imageView_cover'");
  }

  /**
   * This mirrors bind field for field. A field added to bind needs a matching null assignment
   * here, or the fragment keeps a reference to an old view.
   */
  @Override public void unbind(T target) {
    target.button_filter_forbidden = null;
    target.button_filter_nonChinese = null;
    target.button_filter_bl = null;
    target.listView = null;
    target.editText_page = null;
    target.relativeLayout_toolbar = null;
    target.imageView_cover = null;
  }
}
