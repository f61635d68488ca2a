package com.branofen.picacomicpreedition.interfaces;

/**
 * Callback interface for pick up an int from game center cell into buttons action
 *
 */
public interface GameCenterCellCallback {
    /**
     * All three actions receive the same int id from the cell.
     */
    void goToDetailPage(int comicId);

    void downloadApk(int comicId);

    void comments(int comicId);
}
