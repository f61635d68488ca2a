/*
 * Shared numeric and string constants for timing, download limits, viewer paging, sentinel values,
 * and advertisement endpoints and placeholder pages.
 */
package com.branofen.picacomicpreedition.constants;

public class Constant {

	/**
	 * 3,600,000 milliseconds is one hour.
	 */
	public static final long SHOW_BIG_AD_TIME_INTERVAL = 3600000L;

	public static final int INITIAL_TASK_ID = 2850;

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, one day. The L suffix makes the product a
	 * long.
	 */
	public static final long DOWNLOAD_RENEW_INTERVAL = 24 * 60 * 60 * 1000L;
	public static final int DOWNLOAD_MAXIMUM = 40;

	public static final int AUTO_PAGING_MINIMUM_INTERVAL = 1;
	public static final int RESULT_CODE_FORM_COMIC_VIEWER_ACTIVITY_BACK_PRESS = 10;

	public static final String SAVE_USER_DB_UNCHANGED_STRING = "SAVE_USER_DB_UNCHANGED_STRING";
	public static final int SAVE_USER_DB_UNCHANGED_VALUE = -12345;

	// ====================
	// ADV Config
	// ====================
	public static final String AD_LINK_SMALL     = "http://service.example/api/explore/small";
	public static final String AD_LINK_2_FRONT   = "http://service.example/api/explore/2front";
	public static final String AD_LINK_3_COL     = "http://service.example/api/explore/3col";
	public static final String AD_LINK_1_BIG     = "http://service.example/api/explore/1big";
	public static final String AD_LINK_2_BIG     = "http://service.example/api/explore/2big";
	/**
	 * The ad page and the end page each pair a negative id with a name, and the two ids differ
	 * from each other.
	 */
	public static final int AD_PAGE_ID = -999;
	public static final String AD_PAGE_NAME  = "adpage";
	public static final int END_PAGE_ID = -888;
	public static final String END_PAGE_NAME = "endpage";
}
