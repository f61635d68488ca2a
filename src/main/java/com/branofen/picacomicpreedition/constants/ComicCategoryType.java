/*
 * Numbers the built-in category entries 0 through 8 using the Default enum, and derives the count
 * of preset entries from the last one.
 */
package com.branofen.picacomicpreedition.constants;

public class ComicCategoryType {

	public enum Default {
		BOOKMARKED_COMIC_CATEGORY(0), 
		DOWNLOADED_COMIC_CATEGORY(1), 
		FEEDBACK(2),
		LATEST_COMIC_CATEGORY(3), 
		RECENT_VIEW_COMIC_CATEGORY(4), 
		POPULAR_COMIC_CATEGORY(5),
		ENDED_COMIC_CATEGORY(6),
		MESSAGE_BOARD(7),
		RANDOM_COMIC_CATEGORY(8);

		int value;

		Default(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * RANDOM_COMIC_CATEGORY has value 8, which gives 9. This is correct only while that entry
	 * holds the highest value and the values stay contiguous from 0. The field is not final, so
	 * code elsewhere can reassign it.
	 */
	public static int PRESET_CATEGORY_SIZE = Default.RANDOM_COMIC_CATEGORY.getValue() + 1;
}
