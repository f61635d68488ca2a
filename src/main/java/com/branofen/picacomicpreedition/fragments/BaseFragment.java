/*
 * A base fragment that checks, once its view is created, whether the configured interval has
 * passed since the last time the host was asked to show its big ad view. If it has, it hides the
 * action bar and calls showBigAdView, but only when hosted by MainActivity. The time of that
 * showing is stored through PreferenceHelper, so every subclass shares one interval.
 */
package com.branofen.picacomicpreedition.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.branofen.picacomicpreedition.MainActivity;
import com.branofen.picacomicpreedition.constants.Constant;
import com.branofen.picacomicpreedition.utils.PreferenceHelper;

public class BaseFragment extends Fragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBigAdvertisement();
    }

    public void showBigAdvertisement() {
        long lastAdv = PreferenceHelper.loadLastShowBigAdvTimestamp(getActivity());
        // Elapsed-time test. For example, with an interval of 60000 ms and a stored time 90000 ms
        // ago, 90000 >= 60000 passes and the view is shown.
        if ( System.currentTimeMillis() - lastAdv >= Constant.SHOW_BIG_AD_TIME_INTERVAL){
            if ( getActivity() != null && getActivity() instanceof MainActivity){
                ((MainActivity)getActivity()).getSupportActionBar().hide();
                ((MainActivity)getActivity()).showBigAdView();
                // The timestamp is saved only after the view is shown, so a host that is not
                // MainActivity does not restart the interval.
                PreferenceHelper.saveLastShowBigAdvTimestamp(getActivity(),System.currentTimeMillis());
            }
        }

    }
}
