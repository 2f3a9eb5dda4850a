package com.km.familycollages.path;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class TextItem {

	/** Screen width */
	private int screenWidth;

	/** Screen height */
	private int screenHeight;

	private int itemWidth;

	private int itemHeight;

	/** Sticker flags */
	private int flags;

	/** Left boundary */
	private float left;

	/** Top boundary */
	private float top;

	/** Right boundary */
	private float right;

	/** Bottom boundary */
	private float bottom;

	public String text;

	private float textSize;

	private Paint paint;

	public int color;

	private float x, y;

	private float scaleX, scaleY, rotation;

	/**
	 * Set location, scale and rotation of the given sticker
	 * 
	 * @param cx
	 * @param cy
	 * @param scaleX
	 * @param scaleY
	 * @param rotation
	 * @return True if transformation is successful
	 */
	private boolean tryPlace(float cx, float cy, float scaleX, float scaleY, float rotation) {
		// Validate new position
		float l = cx - itemWidth / 2 * scaleX;
		float t = cy - itemHeight / 2 * scaleY;
		float r = cx + itemWidth / 2 * scaleX;
		float b = cy + itemHeight / 2 * scaleY;

		// The same 100-pixel on-screen margin rule as for stickers applies; on rejection nothing
		// is updated, including the paint size.
		if (l > screenWidth - 100 || r < 100) {
			return false;
		}

		if (t > screenHeight - 100 || b < 100) {
			return false;
		}

		// Store new position
		this.x = cx;
		this.y = cy;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;

		this.left = l;
		this.top = t;

		// Text size follows scaleX, falling back to scaleY and then to 1. For example, textSize 20
		// at scaleX 1.5 gives 30.
		paint.setTextSize(textSize * (scaleX != 0 ? scaleX : scaleY != 0 ? scaleY : 1));
		// The right edge is recomputed from the measured text width, so the scaled item width is
		// used only for the margin check.
		this.right = this.left + getPaint().measureText(text);
		this.bottom = b;

		return true;
	}

	public Paint getPaint() {
		return paint;
	}

	public void draw(Canvas canvas, Rect boundary) {
		canvas.save();
		// The text is clipped to the caller's boundary, and save and restore keep that clip from
		// leaking to later drawing.
		canvas.clipRect(boundary);

		// Calculate center X
		float cx = (right + left) / 2;

		// Calculate center Y
		float cy = (bottom + top) / 2;

		paint.setColor(color);

		// The width is re-measured before drawing because text or paint may have changed since
		// placement. Center x above still uses the old right edge.
		right = left + getPaint().measureText(text);

		canvas.translate(cx, cy);
		canvas.rotate(rotation * 180.0f / (float) Math.PI);

		canvas.translate(-cx, -cy);

		// Bottom is passed as the baseline, so descenders hang below the stored box.
		canvas.drawText(text, left, bottom, getPaint());
		canvas.restore();
	}

	/**
	 * Setup using given transform
	 * 
	 * @param transform
	 * @return
	 */
	public boolean applyTransform(StickerItem.Transform transform) {
		float x = transform.getX();
		float y = transform.getY();
		float scaleX = (flags & 2) != 0 ? transform.getScaleY() : transform.getScaleX();
		float scaleY = (flags & 2) != 0 ? transform.getFlipScale() : transform.getScaleX();
		float angle = transform.getAngle();

		return tryPlace(x, y, scaleX, scaleY, angle);
	}

}
