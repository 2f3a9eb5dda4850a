package com.km.familycollages.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.km.familycollages.path.StickerItem;

/**
 * A free sticker over the collage, at its natural size where it is put, then moved, scaled and
 * turned by the gesture controller.
 */
public class StickerShape extends StickerItem {

	public StickerShape(Bitmap bitmap, Resources resources) {
		super(bitmap, resources);
	}

	/**
	 * Places the sticker with its top-left corner at position.
	 */
	public void applyPosition(Resources resources, int[] position) {
		// The sticker keeps its natural size: position (10, 20) with a 50 x 40 bitmap gives the
		// rect from 10, 20 to 60, 60. position needs at least two entries.
		fitToRect(resources, new RectF(position[0], position[1], position[0] + bitmap.getWidth(),
				position[1] + bitmap.getHeight()));
	}

	/**
	 * Only frame slots are invisible items; a free sticker is not one.
	 */
	@Override
	public boolean isVisible() {
		return true;
	}
}
