/*
 * Holds the preferences file name and five font size levels, 0 to 4, each with a header and an
 * info text size; info is 2 below header, and levels step by 2.
 */
package com.teltarex.WesternNews.utils;

public class Const {

	public static String PREF_NAME = "Gujarati Gyan";
	/**
	 * FONT_DEFAULT (2) is what PreferenceHelper.getFont_size returns when no level is stored.
	 */
	public static final int FONT_EXTRA_SMALL = 0;
	public static final int FONT_SMALL = 1;
	public static final int FONT_DEFAULT = 2;
	public static final int FONT_LARGE = 3;
	public static final int FONT_EXTRA_LARGE = 4;

	public static final float EXTRA_LARGE_HEADER = 20.f;
	public static final float EXTRA_LARGE_INFO = 18.f;
	public static final float LARGE_HEADER = 18.f;
	public static final float LARGE_INFO = 16.f;
	public static final float DEFAULT_HEADER = 16.f;
	public static final float DEFAULT_INFO = 14.f;
	public static final float SMALL_HEADER = 14.f;
	public static final float SMALL_INFO = 12.f;
	public static final float EXTRA_SMALL_HEADER = 12.f;
	public static final float EXTRA_SMALL_INFO = 10.f;
}
