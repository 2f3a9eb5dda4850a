package com.km.familycollages.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A text sticker: a free sticker that a view may also fit into a rectangle.
 */
public class StickerText extends StickerShape {

	public StickerText(Bitmap bitmap, Resources resources) {
		super(bitmap, resources);
	}

	public void applyBounds(Resources resources, RectF rect) {
		// Unlike applyPosition, the size here comes from rect, not from the bitmap.
		fitToRect(resources, rect);
	}
}
