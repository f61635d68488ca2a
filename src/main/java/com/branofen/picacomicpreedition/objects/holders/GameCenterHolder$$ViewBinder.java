/*
 * Connects a GameCenterHolder to the views of one game center cell. bind fills seven fields (the
 * banner, title, author, download and comment buttons, and the two badge images) by finding each
 * required view by id inside source and casting it to the field's type. unbind sets all seven back
 * to null.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;

import com.branofen.picacomicpreedition.R;

public class GameCenterHolder$$ViewBinder<T extends com.branofen.picacomicpreedition.objects.holders.GameCenterHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent from source, so
    // every cell layout bound this way needs all seven ids.
    view = finder.findRequiredView(source, R.id.imageView_game_center_cell_banner, "field 'imageView_banner'");
    // castView also fails when the found view cannot be assigned to the field's declared type, for
    // example a TextView under the banner id.
    target.imageView_banner = finder.castView(view, R.id.imageView_game_center_cell_banner, "field 'imageView_banner'");
    view = finder.findRequiredView(source, R.id.textView_game_center_cell_title, "field 'textView_title'");
    target.textView_title = finder.castView(view, R.id.textView_game_center_cell_title, "field 'textView_title'");
    view = finder.findRequiredView(source, R.id.textView_game_center_cell_author, "field 'textView_author'");
    target.textView_author = finder.castView(view, R.id.textView_game_center_cell_author, "field 'textView_author'");
    view = finder.findRequiredView(source, R.id.button_game_center_cell_download, "field 'button_download'");
    target.button_download = finder.castView(view, R.id.button_game_center_cell_download, "field 'button_download'");
    view = finder.findRequiredView(source, R.id.button_game_center_cell_comment, "field 'button_comment'");
    target.button_comment = finder.castView(view, R.id.button_game_center_cell_comment, "field 'button_comment'");
    view = finder.findRequiredView(source, R.id.imageView_game_center_cell_18_plus, "field 'imageView_18plus'");
    target.imageView_18plus = finder.castView(view, R.id.imageView_game_center_cell_18_plus, "field 'imageView_18plus'");
    view = finder.findRequiredView(source, R.id.imageView_game_center_cell_pica_recommend, "field 'imageView_picaRecommend'");
    target.imageView_picaRecommend = finder.castView(view, R.id.imageView_game_center_cell_pica_recommend, "field 'imageView_picaRecommend'");
  }

  @Override public void unbind(T target) {
    target.imageView_banner = null;
    target.textView_title = null;
    target.textView_author = null;
    target.button_download = null;
    target.button_comment = null;
    target.imageView_18plus = null;
    target.imageView_picaRecommend = null;
  }
}
