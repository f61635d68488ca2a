/*
 * Binds the ListView with id listView_apk_list to the fragment's listView field, failing when that
 * view is missing, and clears the field again on unbind.
 */
package com.branofen.picacomicpreedition.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

public class ApkListFragment$$ViewBinder<T extends ApkListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView_apk_list, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView_apk_list, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.listView = null;
    }
}
