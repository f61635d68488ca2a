/*
 * Looks up each widget of the settings layout in the given source and stores it, cast to its field
 * type, in the matching field of a SettingFragment. Eleven fields are filled: two edit texts,
 * eight toggle buttons and one storage label. unbind later clears those same eleven fields, so
 * bind has to run before the fragment touches any of them.
 */
package com.branofen.picacomicpreedition.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branofen.picacomicpreedition.R;

/**
 * Generated using ButterKnife
 */
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair of steps first finds a required view by its ID in the source, then casts it to the
     * target field's type. The quoted field name only labels the error ButterKnife reports when
     * the view is missing or the cast fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        view = finder.findRequiredView(source, R.id.editText_setting_user_display_name, "field 'editText_displayName'");
        target.editText_displayName = finder.castView(view, R.id.editText_setting_user_display_name, "field 'editText_displayName'");
        view = finder.findRequiredView(source, R.id.editText_setting_password, "field 'editText_password'");
        target.editText_password = finder.castView(view, R.id.editText_setting_password, "field 'editText_password'");
        // Each toggle option is its own button with its own field, because the fragment enables
        // and disables the two buttons of a pair separately.
        view = finder.findRequiredView(source, R.id.button_setting_scroll_direction_horizontal, "field 'button_scrollDirection_horizontal'");
        target.button_scrollDirection_horizontal = finder.castView(view, R.id.button_setting_scroll_direction_horizontal,
                                                                   "field 'button_scrollDirection_horizontal'");
        view = finder.findRequiredView(source, R.id.button_setting_scroll_direction_vertical, "field 'button_scrollDirection_vertical'");
        target.button_scrollDirection_vertical = finder.castView(view, R.id.button_setting_scroll_direction_vertical,
                                                                 "field 'button_scrollDirection_vertical'");
        view = finder.findRequiredView(source, R.id.button_setting_volume_control_on, "field 'button_volumeControl_on'");
        target.button_volumeControl_on = finder.castView(view, R.id.button_setting_volume_control_on, "field 'button_volumeControl_on'");
        view = finder.findRequiredView(source, R.id.button_setting_volume_control_off, "field 'button_volumeControl_off'");
        target.button_volumeControl_off = finder.castView(view, R.id.button_setting_volume_control_off, "field 'button_volumeControl_off'");
        view = finder.findRequiredView(source, R.id.button_setting_storage_auto, "field 'button_storage_auto'");
        target.button_storage_auto = finder.castView(view, R.id.button_setting_storage_auto, "field 'button_storage_auto'");
        view = finder.findRequiredView(source, R.id.button_setting_storage_custom, "field 'button_storage_custom'");
        target.button_storage_custom = finder.castView(view, R.id.button_setting_storage_custom, "field 'button_storage_custom'");
        // The storage location is a TextView rather than a Button, so castView yields a TextView
        // for this field.
        view = finder.findRequiredView(source, R.id.textView_setting_storage_location, "field 'textView_storage_location'");
        target.textView_storage_location = finder.castView(view, R.id.textView_setting_storage_location, "field 'textView_storage_location'");
        view = finder.findRequiredView(source, R.id.button_setting_paging_control_button_on, "field 'button_pagingControl_on'");
        target.button_pagingControl_on = finder.castView(view, R.id.button_setting_paging_control_button_on, "field 'button_pagingControl_on'");
        view = finder.findRequiredView(source, R.id.button_setting_paging_control_button_off, "field 'button_pagingControl_off'");
        target.button_pagingControl_off = finder.castView(view, R.id.button_setting_paging_control_button_off, "field 'button_pagingControl_off'");
    }

    /**
     * Sets back to null every field that bind filled, so the fragment no longer holds references
     * to the views once it is unbound.
     */
    @Override
    public void unbind(T target) {
        target.editText_displayName = null;
        target.editText_password = null;
        target.button_scrollDirection_horizontal = null;
        target.button_scrollDirection_vertical = null;
        target.button_volumeControl_on = null;
        target.button_volumeControl_off = null;
        target.button_storage_auto = null;
        target.button_storage_custom = null;
        target.textView_storage_location = null;
        target.button_pagingControl_on = null;
        target.button_pagingControl_off = null;
    }
}
