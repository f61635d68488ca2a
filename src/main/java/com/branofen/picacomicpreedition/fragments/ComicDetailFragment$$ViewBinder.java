/*
 * Fills the detail fragment's view fields with views looked up by resource id in an inflated
 * layout, and sets them back to null on unbind. bind assigns each field by looking up a required
 * view and casting it to the field's type. unbind clears the same twenty fields, so the fragment
 * holds no views after it.
 */
package com.branofen.picacomicpreedition.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

/**
 * The binder is generic in T, so it also serves subclasses of the fragment. It writes the target's
 * fields directly, which is why those fields in the fragment are not private.
 */
public class ComicDetailFragment$$ViewBinder<T extends com.branofen.picacomicpreedition.fragments.ComicDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed to ButterKnife.bind. Each findRequiredView call fails, naming the
   * quoted field, when its id is not in that layout, so every one of the twenty ids must exist
   * there. The single local view is reused for each lookup before its cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the type of the field it is assigned to. The layout must
    // therefore hold a view of a matching class under that id, or binding fails with the same
    // field description.
    view = finder.findRequiredView(source, R.id.linearLayout_comic_detail_tools, "field 'linearLayout_detailTools'");
    target.linearLayout_detailTools = finder.castView(view, R.id.linearLayout_comic_detail_tools, "field 'linearLayout_detailTools'");
    view = finder.findRequiredView(source, R.id.linearLayout_comic_detail_downloadButtonsLayout, "field 'linearLayout_downloadButtonsLayout'");
    target.linearLayout_downloadButtonsLayout = finder.castView(view, R.id.linearLayout_comic_detail_downloadButtonsLayout, "field 'linearLayout_downloadButtonsLayout'");
    // The web view for the advertising panel is bound like the others. Its size and page are set
    // later in the fragment's initVariables.
    view = finder.findRequiredView(source, R.id.webview_adv, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_adv, "field 'webView'");
    view = finder.findRequiredView(source, R.id.gridView_comic_detail_episode, "field 'gridView_episodes'");
    target.gridView_episodes = finder.castView(view, R.id.gridView_comic_detail_episode, "field 'gridView_episodes'");
    view = finder.findRequiredView(source, R.id.imageView_comic_detail_close_webview, "field 'imageView_closeButton'");
    target.imageView_closeButton = finder.castView(view, R.id.imageView_comic_detail_close_webview, "field 'imageView_closeButton'");
    view = finder.findRequiredView(source, R.id.imageView_comic_detail_cover, "field 'imageView_cover'");
    target.imageView_cover = finder.castView(view, R.id.imageView_comic_detail_cover, "field 'imageView_cover'");
    view = finder.findRequiredView(source, R.id.imageView_comic_detail_cover_big, "field 'imageView_coverBig'");
    target.imageView_coverBig = finder.castView(view, R.id.imageView_comic_detail_cover_big, "field 'imageView_coverBig'");
    view = finder.findRequiredView(source, R.id.imageView_comic_detail_rank, "field 'imageView_rank'");
    target.imageView_rank = finder.castView(view, R.id.imageView_comic_detail_rank, "field 'imageView_rank'");
    view = finder.findRequiredView(source, R.id.textView_comic_detail_title, "field 'textView_comicName'");
    target.textView_comicName = finder.castView(view, R.id.textView_comic_detail_title, "field 'textView_comicName'");
    view = finder.findRequiredView(source, R.id.textView_comic_detail_author, "field 'textView_author'");
    target.textView_author = finder.castView(view, R.id.textView_comic_detail_author, "field 'textView_author'");
    view = finder.findRequiredView(source, R.id.textView_comic_detail, "field 'textView_detail'");
    target.textView_detail = finder.castView(view, R.id.textView_comic_detail, "field 'textView_detail'");
    view = finder.findRequiredView(source, R.id.textView_comic_detail_view_count, "field 'textView_viewCount'");
    target.textView_viewCount = finder.castView(view, R.id.textView_comic_detail_view_count, "field 'textView_viewCount'");
    view = finder.findRequiredView(source, R.id.textView_comic_detail_action_tips, "field 'textView_actionTips'");
    target.textView_actionTips = finder.castView(view, R.id.textView_comic_detail_action_tips, "field 'textView_actionTips'");
    view = finder.findRequiredView(source, R.id.textView_comic_detail_knight_name, "field 'textView_knightName'");
    target.textView_knightName = finder.castView(view, R.id.textView_comic_detail_knight_name, "field 'textView_knightName'");
    view = finder.findRequiredView(source, R.id.textView_comic_detail_update_time, "field 'textView_updateTime'");
    target.textView_updateTime = finder.castView(view, R.id.textView_comic_detail_update_time, "field 'textView_updateTime'");
    // The four buttons are bound last. setListeners in the fragment attaches handlers to them, so
    // binding must finish before that runs.
    view = finder.findRequiredView(source, R.id.button_comic_detail_last_view, "field 'button_lastView'");
    target.button_lastView = finder.castView(view, R.id.button_comic_detail_last_view, "field 'button_lastView'");
    view = finder.findRequiredView(source, R.id.button_comic_detail_comment, "field 'button_comment'");
    target.button_comment = finder.castView(view, R.id.button_comic_detail_comment, "field 'button_comment'");
    view = finder.findRequiredView(source, R.id.button_comic_detail_bookmark, "field 'button_bookmark'");
    target.button_bookmark = finder.castView(view, R.id.button_comic_detail_bookmark, "field 'button_bookmark'");
    view = finder.findRequiredView(source, R.id.button_comic_detail_download_ok, "field 'button_downloadOk'");
    target.button_downloadOk = finder.castView(view, R.id.button_comic_detail_download_ok, "field 'button_downloadOk'");
    view = finder.findRequiredView(source, R.id.button_comic_detail_download_cancel, "field 'button_downloadCancel'");
    target.button_downloadCancel = finder.castView(view, R.id.button_comic_detail_download_cancel, "field 'button_downloadCancel'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order. After this call the fragment
   * holds no references to views of the discarded layout, and any code that touches these fields
   * must not run until bind has run again.
   */
  @Override public void unbind(T target) {
    target.linearLayout_detailTools = null;
    target.linearLayout_downloadButtonsLayout = null;
    target.webView = null;
    target.gridView_episodes = null;
    target.imageView_closeButton = null;
    target.imageView_cover = null;
    target.imageView_coverBig = null;
    target.imageView_rank = null;
    target.textView_comicName = null;
    target.textView_author = null;
    target.textView_detail = null;
    target.textView_viewCount = null;
    target.textView_actionTips = null;
    target.textView_knightName = null;
    target.textView_updateTime = null;
    target.button_lastView = null;
    target.button_comment = null;
    target.button_bookmark = null;
    target.button_downloadOk = null;
    target.button_downloadCancel = null;
  }
}
