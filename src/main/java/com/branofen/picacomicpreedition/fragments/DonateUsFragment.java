package com.branofen.picacomicpreedition.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branofen.picacomicpreedition.R;

/**
 * The help tile's screen: a short text on how to support the app.
 */
public class DonateUsFragment extends BaseFragment {

    public static final String TAG = "DonateUsFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_donate_us, container, false);
    }
}
