/*
 * Named integer category ids, so code can compare against these constants instead of bare numbers.
 */
package com.branofen.picacomicpreedition.constants;

public class Category {

	public static final int NON_CHINESE = 24;
	public static final int BL = 26;
	public static final int FORBIDDEN = 27;

}
