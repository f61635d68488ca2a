/*
 * Declares three setup hooks that subclasses must implement, plus two integer size fields.
 */
package com.branofen.picacomicpreedition.fragments;

public abstract class AbstractBaseFragment extends BaseFragment {
    public abstract void initVariables();

    public abstract void updateUI();

    public abstract void setListeners();

    int width;
    int height;

}
