/*
 * Looks up each widget of the game detail layout by its resource id and stores it in the matching
 * field of GameCenterDetailFragment, then clears those fields again on unbind.
 * ButterKnife.bind(this, view) in the fragment drives bind, passing the inflated view as the
 * source that the finder searches. Every lookup uses findRequiredView, so a layout lacking any of
 * these ids makes bind throw instead of leaving a null field, and the quoted field name only
 * appears in that error message. Adding a widget takes a new @Bind field in the fragment, a
 * matching pair of lines here and a null line in unbind.
 */
package com.branofen.picacomicpreedition.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.branofen.picacomicpreedition.R;

/**
 * The type parameter lets one binder serve the fragment and any subclass, because every field is
 * reached through the target. The fields are package-private, so this binder has to stay in the
 * fragment's package to assign them.
 */
public class GameCenterDetailFragment$$ViewBinder<T extends GameCenterDetailFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Each widget is first found as a plain View and then cast to the field's type. If the layout
   * element and the field type do not match, castView reports the id and the field name rather
   * than failing with a bare class cast.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup and only holds each result until it is cast
    // and assigned on the next line.
    view = (View) finder.findRequiredView(source, R.id.imageView_game_center_detail_cover, "field 'imageView_cover'");
    target.imageView_cover = (ImageView) finder.castView(view, R.id.imageView_game_center_detail_cover, "field 'imageView_cover'");
    view = (View) finder.findRequiredView(source, R.id.imageView_game_center_detail_18plus, "field 'imageView_18plus'");
    target.imageView_18plus = (ImageView) finder.castView(view, R.id.imageView_game_center_detail_18plus, "field 'imageView_18plus'");
    view = (View) finder.findRequiredView(source, R.id.imageView_game_center_detail_pica_recommend, "field 'imageView_picaRecommend'");
    target.imageView_picaRecommend = (ImageView) finder.castView(view, R.id.imageView_game_center_detail_pica_recommend, "field 'imageView_picaRecommend'");
    view = (View) finder.findRequiredView(source, R.id.textView_game_center_detail_title, "field 'textView_title'");
    target.textView_title = (TextView) finder.castView(view, R.id.textView_game_center_detail_title, "field 'textView_title'");
    view = (View) finder.findRequiredView(source, R.id.textView_game_center_detail_author, "field 'textView_author'");
    target.textView_author = (TextView) finder.castView(view, R.id.textView_game_center_detail_author, "field 'textView_author'");
    view = (View) finder.findRequiredView(source, R.id.textView_game_center_detail_size, "field 'textView_size'");
    target.textView_size = (TextView) finder.castView(view, R.id.textView_game_center_detail_size, "field 'textView_size'");
    view = (View) finder.findRequiredView(source, R.id.textView_game_center_detail_description, "field 'textView_description'");
    target.textView_description = (TextView) finder.castView(view, R.id.textView_game_center_detail_description, "field 'textView_description'");
    view = (View) finder.findRequiredView(source, R.id.textView_game_center_detail_update_description, "field 'textView_updateDescription'");
    target.textView_updateDescription = (TextView) finder.castView(view, R.id.textView_game_center_detail_update_description, "field 'textView_updateDescription'");
    view = (View) finder.findRequiredView(source, R.id.textView_game_center_detail_version, "field 'textView_version'");
    target.textView_version = (TextView) finder.castView(view, R.id.textView_game_center_detail_version, "field 'textView_version'");
    view = (View) finder.findRequiredView(source, R.id.button_game_center_detail_download, "field 'button_downloadApk'");
    target.button_downloadApk = (Button) finder.castView(view, R.id.button_game_center_detail_download, "field 'button_downloadApk'");
    // The pager bound here, and the video view further down, are configured in the fragment's
    // initVariables. That method runs right after bind and relies on these fields already being
    // set.
    view = (View) finder.findRequiredView(source, R.id.viewPager_game_center_detail, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager_game_center_detail, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.button_game_center_detail_comment, "field 'button_comment'");
    target.button_comment = (Button) finder.castView(view, R.id.button_game_center_detail_comment, "field 'button_comment'");
    // The popup container, the large image and the video view form one overlay. The fragment's
    // visibility helpers switch between showing the image and showing the video inside it.
    view = (View) finder.findRequiredView(source, R.id.relativeLayout_game_center_detail_popup, "field 'relativeLayout_popup'");
    target.relativeLayout_popup = (RelativeLayout) finder.castView(view, R.id.relativeLayout_game_center_detail_popup, "field 'relativeLayout_popup'");
    view = (View) finder.findRequiredView(source, R.id.imageView_game_center_detail_large_image, "field 'imageView_largeImage'");
    target.imageView_largeImage = (ImageView) finder.castView(view, R.id.imageView_game_center_detail_large_image, "field 'imageView_largeImage'");
    view = (View) finder.findRequiredView(source, R.id.imageButton_game_center_detail_close_popup, "field 'imageButton_closePopup'");
    target.imageButton_closePopup = (ImageButton) finder.castView(view, R.id.imageButton_game_center_detail_close_popup, "field 'imageButton_closePopup'");
    view = (View) finder.findRequiredView(source, R.id.videoView_game_center_detail, "field 'videoView'");
    target.videoView = (VideoView) finder.castView(view, R.id.videoView_game_center_detail, "field 'videoView'");
    view = (View) finder.findRequiredView(source, R.id.textView_game_center_detail_description_more, "field 'textView_descriptionMore'");
    target.textView_descriptionMore = (TextView) finder.castView(view, R.id.textView_game_center_detail_description_more, "field 'textView_descriptionMore'");
    view = (View) finder.findRequiredView(source, R.id.textView_game_center_detail_update_description_more, "field 'textView_updateDescriptionMore'");
    target.textView_updateDescriptionMore = (TextView) finder.castView(view, R.id.textView_game_center_detail_update_description_more, "field 'textView_updateDescriptionMore'");
  }

  /**
   * Sets every field that bind assigned back to null, one for one, so the fragment no longer holds
   * the destroyed view hierarchy. Any read of these fields after unbind returns null, and this
   * list has to stay in step with bind.
   */
  @Override
  public void unbind(T target) {
    target.imageView_cover = null;
    target.imageView_18plus = null;
    target.imageView_picaRecommend = null;
    target.textView_title = null;
    target.textView_author = null;
    target.textView_size = null;
    target.textView_description = null;
    target.textView_updateDescription = null;
    target.textView_version = null;
    target.button_downloadApk = null;
    target.viewPager = null;
    target.button_comment = null;
    target.relativeLayout_popup = null;
    target.imageView_largeImage = null;
    target.imageButton_closePopup = null;
    target.videoView = null;
    target.textView_descriptionMore = null;
    target.textView_updateDescriptionMore = null;
  }
}
