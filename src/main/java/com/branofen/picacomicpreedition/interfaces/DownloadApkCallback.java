package com.branofen.picacomicpreedition.interfaces;

/**
 * Callback interface for downloading the apk at the position
 * specified by the given argument
 */

public interface DownloadApkCallback {

    /**
     * @param cellPosition position of the cell
     */
    void downloadApk(int cellPosition);
}
