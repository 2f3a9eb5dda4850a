package com.km.familycollages;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * The add-photo button of a grid template slot, drawn at its natural size centred on the slot.
 */
public class TemplateSticker {

	/** The 1-based slot of the template */
	public int index;
	/** How many slots the template has */
	public int count;
	/** True while the slot holds a photo: the button is then neither drawn nor tapped */
	public boolean locked;

	private final Bitmap bitmap;
	private final RectF bounds;

	public TemplateSticker(Bitmap bitmap, float x, float y) {
		this.bitmap = bitmap;
		// The bounds centre the bitmap's natural size on (x, y). A 100×60 button at (200, 150)
		// spans 150 to 250 across and 120 to 180 down.
		float halfWidth = bitmap.getWidth() / 2f, halfHeight = bitmap.getHeight() / 2f;
		bounds = new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
	}

	public void draw(Canvas canvas) {
		// The bitmap is drawn unscaled from the top-left corner of its bounds.
		canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
	}

	public boolean contains(float x, float y) {
		return bounds.contains(x, y);
	}
}
