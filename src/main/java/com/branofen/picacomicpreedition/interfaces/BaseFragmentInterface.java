/*
 * Fragment setup steps; the pager fragment calls them in the declared order.
 */
package com.branofen.picacomicpreedition.interfaces;

/**
 * Fragment Base Interface
 */
public interface BaseFragmentInterface {

    void initVariables();

    void setListeners();

    void updateUI();
}
