/*
 * Holds the position, scales and angle reported through onPosition and hands them to the stickers'
 * applyTransform, with neutral values for parts not reported.
 */
package com.km.familycollages.emojioverphoto.sticker;

import com.km.familycollages.utils.StickerImage;

public class TransformMatrix implements StickerImage.PositionListener {
	public float x, y;
	public float scaleX;
	public float scaleY;
	public float angle;
	public boolean hasScaleY;
	public boolean hasAngle;
	public boolean hasScaleX;
	public float flipScale;

	public float getX() {
		return x;
	}

	public void setTransform(float x, float y, float scaleX, float scaleY,
			float flipScale, float angle) {
		this.x = x;
		this.y = y;
		// A zero scale is stored as 1, so it cannot shrink a sticker to nothing; setTransform
		// leaves the has flags as they were.
		this.scaleX = scaleX == 0 ? 1 : scaleX;
		this.scaleY =  scaleY == 0 ? 1 : scaleY;
		this.flipScale = flipScale == 0 ? 1 : flipScale;
		this.angle = angle;
	}
	
	public void onPosition(float x, float y, boolean hasScaleX, float scaleX,boolean hasScaleY, float scaleY,
			float flipScale,boolean hasAngle, float angle) {
		this.x = x;
		this.y = y;
		this.hasScaleX = hasScaleX;
		this.scaleX = scaleX == 0 ? 1 : scaleX;
		this.hasScaleY = hasScaleY;
		this.scaleY =  scaleY == 0 ? 1 : scaleY;
		this.flipScale = flipScale == 0 ? 1 : flipScale;
		this.hasAngle = hasAngle;
		this.angle = angle;
	}

	public float getY() {
		return y;
	}

	public float getScaleX() {
		// With its flag unset a scale reads as 1 and the angle as 0; getFlipScale also follows
		// hasScaleY.
		if (hasScaleX == false)
			return 1;
		return scaleX;
	}

	public float getScaleY() {
		if (hasScaleY == false)
			return 1;
		return scaleY;
	}

	public float getFlipScale() {
		if (hasScaleY == false)
			return 1;
		return flipScale;
	}

	public float getAngle() {
		if (hasAngle == false)
			return 0;
		return angle;
	}
}
