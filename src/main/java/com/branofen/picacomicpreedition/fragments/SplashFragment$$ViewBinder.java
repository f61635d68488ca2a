/*
 * Binds the skip button of the splash layout into the fragment's button_skip field when bind runs,
 * and clears that field again on unbind.
 */
package com.branofen.picacomicpreedition.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.button_splash_skip, "field 'button_skip'");
    target.button_skip = finder.castView(view, R.id.button_splash_skip, "field 'button_skip'");
  }

  @Override public void unbind(T target) {
    target.button_skip = null;
  }
}
