/*
 * Integer codes for a comic's bookmark state: 0 when it has no bookmark and 1 when it is
 * bookmarked.
 */
package com.branofen.picacomicpreedition.constants;

public class BookmarkStatus {

	public static final int NO_BOOKMARK = 0;

	public static final int IS_BOOKMARKED = 1;

}
