/*
 * Receives the newly shown image with its list index, and changes to the setting panel's
 * visibility.
 */
package com.branofen.picacomicpreedition.interfaces;

import com.branofen.picacomicpreedition.objects.types.ComicImageObject;

public interface ComicPageUpdateCallback {

    void pageUpdate(ComicImageObject comicImageObject, int page);

    void setSettingPanelVisibility(int v);
}
