/*
 * Events fed to a comic viewer fragment: loaded or failed image lists, page jumps, volume-key
 * paging and orientation changes.
 */
package com.branofen.picacomicpreedition.interfaces;

import com.branofen.picacomicpreedition.objects.types.ComicImageObject;

import java.util.ArrayList;

public interface ComicUpdateStatusCallback {

    void success(ArrayList<ComicImageObject> arrayList, boolean needReset);

    void failed();

    void pageChange(int page);

    void volumeUpPressed();

    void volumeDownPressed();

    void orientationChanged(int orientationMode);

}
