package com.branofen.picacomicpreedition;

import android.os.Bundle;

import com.branofen.picacomicpreedition.fragments.SplashFragment;

/**
 * The launcher: hosts SplashFragment, which checks the version and moves on to MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SplashFragment())
                    .commit();
        }
    }
}
