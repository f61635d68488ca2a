/*
 * Fills the nine view fields of a comic list cell holder from a cell view, and nulls them all
 * again on unbind. Each field is looked up by its layout id, and both the lookup and the cast
 * carry the field name, so a missing view or a wrong type reports which field failed.
 */
package com.branofen.picacomicpreedition.objects.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class ComicListHolder$$ViewBinder<T extends ComicListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails if the id is absent from source, and
   * castView fails if the found view is not the field's declared type, so a successful bind leaves
   * no field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_comic_list_cell_cover, "field 'imageView_coverImage'");
    target.imageView_coverImage = (ImageView) finder.castView(view, R.id.imageView_comic_list_cell_cover, "field 'imageView_coverImage'");
    // The quoted name keeps the field's own spelling, imageVIew_rankImage, so it matches the
    // holder.
    view = finder.findRequiredView(source, R.id.imageView_comic_list_cell_rank, "field 'imageVIew_rankImage'");
    target.imageVIew_rankImage = (ImageView) finder.castView(view, R.id.imageView_comic_list_cell_rank, "field 'imageVIew_rankImage'");
    view = finder.findRequiredView(source, R.id.textView_comic_list_cell_name, "field 'textView_name'");
    target.textView_name = (TextView) finder.castView(view, R.id.textView_comic_list_cell_name, "field 'textView_name'");
    view = finder.findRequiredView(source, R.id.textView_comic_list_cell_author, "field 'textView_author'");
    target.textView_author = (TextView) finder.castView(view, R.id.textView_comic_list_cell_author, "field 'textView_author'");
    // The three cat FrameLayouts are bound one by one in the same pattern; adding another means a
    // new field here, in unbind and in the holder.
    view = finder.findRequiredView(source, R.id.frameLayout_comic_list_cell_cat_forbidden, "field 'frameLayout_cat_forbidden'");
    target.frameLayout_cat_forbidden = (FrameLayout) finder.castView(view, R.id.frameLayout_comic_list_cell_cat_forbidden, "field 'frameLayout_cat_forbidden'");
    view = finder.findRequiredView(source, R.id.frameLayout_comic_list_cell_cat_non_chinese, "field 'frameLayout_cat_non_chinese'");
    target.frameLayout_cat_non_chinese = (FrameLayout) finder.castView(view, R.id.frameLayout_comic_list_cell_cat_non_chinese, "field 'frameLayout_cat_non_chinese'");
    view = finder.findRequiredView(source, R.id.frameLayout_comic_list_cell_cat_bl, "field 'frameLayout_cat_bl'");
    target.frameLayout_cat_bl = (FrameLayout) finder.castView(view, R.id.frameLayout_comic_list_cell_cat_bl, "field 'frameLayout_cat_bl'");
    view = finder.findRequiredView(source, R.id.linearLayout_comic_list_cell, "field 'linearLayout_list_cell'");
    target.linearLayout_list_cell = (LinearLayout) finder.castView(view, R.id.linearLayout_comic_list_cell, "field 'linearLayout_list_cell'");
    view = finder.findRequiredView(source, R.id.linearLayout_comic_list_cell_cats, "field 'linearLayout_list_cell_cats'");
    target.linearLayout_list_cell_cats = (LinearLayout) finder.castView(view, R.id.linearLayout_comic_list_cell_cats, "field 'linearLayout_list_cell_cats'");
  }

  /**
   * Clears every field bound above, one for one; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(final T target) {
    target.imageView_coverImage = null;
    target.imageVIew_rankImage = null;
    target.textView_name = null;
    target.textView_author = null;
    target.frameLayout_cat_forbidden = null;
    target.frameLayout_cat_non_chinese = null;
    target.frameLayout_cat_bl = null;
    target.linearLayout_list_cell = null;
    target.linearLayout_list_cell_cats = null;
  }
}
