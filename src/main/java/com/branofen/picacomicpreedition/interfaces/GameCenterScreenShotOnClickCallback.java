package com.branofen.picacomicpreedition.interfaces;

/**
 * Callback interface for clicks on a game's screenshots or its video.
 *
 */
public interface GameCenterScreenShotOnClickCallback {
    /**
     * position indexes the tapped screenshot; the video click carries no argument.
     */
    void screenShotOnClick(int position);
    void videoOnClick();
}
