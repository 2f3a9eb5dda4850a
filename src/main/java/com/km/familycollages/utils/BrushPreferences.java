package com.km.familycollages.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The freehand brush's size and colour, kept in the default shared preferences. The colour is
 * "color_1", which the shaped-frame editor also reads directly.
 */
public class BrushPreferences {

	/**
	 * This key is shared with the shaped-frame editor, so renaming it here leaves the two reading
	 * different colours.
	 */
	private static final String KEY_COLOR = "color_1";
	private static final String KEY_SIZE = "brush_size";
	/** Opaque red, as the shaped-frame editor assumes when no colour is saved. */
	private static final int DEFAULT_COLOR = 0xfff31919;
	private static final int DEFAULT_SIZE = 10;

	public static int getBrushSize(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_SIZE, DEFAULT_SIZE);
	}

	public static int getBrushColor(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_COLOR, DEFAULT_COLOR);
	}

	public static void saveBrushColor(Context context, int color) {
		// apply writes in the background, but a read right after already sees the new colour.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_COLOR, color).apply();
	}
}
