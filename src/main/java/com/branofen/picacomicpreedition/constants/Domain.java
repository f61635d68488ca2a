/*
 * Holds two base URL strings as shared constants.
 */
package com.branofen.picacomicpreedition.constants;

public class Domain {
    public static final String BASE_URL = "http://portal.example";
    public static final String VER_URL  = "http://service.example/api";
}
