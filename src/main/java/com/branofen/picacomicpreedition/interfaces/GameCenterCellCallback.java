package com.branofen.picacomicpreedition.interfaces;

/**
 * Callback interface for pick up an int from game center cell into buttons action
 *
 */
public interface GameCenterCellCallback {
    /**
     * All three actions receive the cell's position.
     */
    void goToDetailPage(int position);

    void downloadApk(int position);

    void comments(int position);
}
