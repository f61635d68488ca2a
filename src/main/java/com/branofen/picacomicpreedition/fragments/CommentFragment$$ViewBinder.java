/*
 * Binds the four view fields of CommentFragment to views found by id in the inflated layout, and
 * sets them back to null on unbind. ButterKnife.bind runs bind. findRequiredView fails with a
 * message naming the field when an id is missing from the layout, so a broken layout shows up at
 * bind time rather than at first use.
 */
package com.branofen.picacomicpreedition.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageButton_comment_post_comment, "field 'imageButton_comment'");
    target.imageButton_comment = finder.castView(view, R.id.imageButton_comment_post_comment, "field 'imageButton_comment'");
    view = finder.findRequiredView(source, R.id.editText_comment_post_comment, "field 'editText_comment'");
    target.editText_comment = finder.castView(view, R.id.editText_comment_post_comment, "field 'editText_comment'");
    view = finder.findRequiredView(source, R.id.listView_comment_comments, "field 'listView_comments'");
    target.listView_comments = finder.castView(view, R.id.listView_comment_comments, "field 'listView_comments'");
    view = finder.findRequiredView(source, R.id.textView_comment_no_comments, "field 'textView_noComments'");
    target.textView_noComments = finder.castView(view, R.id.textView_comment_no_comments, "field 'textView_noComments'");
  }

  /**
   * Clearing the fields drops references to the old view hierarchy. The fragment must not use them
   * until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.imageButton_comment = null;
    target.editText_comment = null;
    target.listView_comments = null;
    target.textView_noComments = null;
  }
}
