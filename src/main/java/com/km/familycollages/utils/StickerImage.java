package com.km.familycollages.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;

import com.km.familycollages.emojioverphoto.sticker.TransformMatrix;
import com.km.familycollages.path.StickerItem;

/**
 * A photo in a collage template slot: clipped to its slot, which it covers, and moved, scaled and
 * turned there by the gesture controller.
 */
public class StickerImage extends StickerItem {

	private int templateIndex;
	private boolean collagePhoto;
	private boolean freeSticker;

	public StickerImage(Bitmap bitmap, Resources resources) {
		super(bitmap, resources);
	}

	public void setCollagePhoto(boolean collagePhoto) {
		this.collagePhoto = collagePhoto;
	}

	public void setFreeSticker(boolean freeSticker) {
		this.freeSticker = freeSticker;
	}

	/**
	 * The 1-based template slot the photo fills.
	 */
	public void setTemplateIndex(int templateIndex) {
		this.templateIndex = templateIndex;
	}

	public int getTemplateIndex() {
		return templateIndex;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * A free sticker can only be deleted; a slot photo also takes effects.
	 */
	public boolean isDeleteOnly() {
		return freeSticker;
	}

	/**
	 * Free stickers lie over the slot photos, so a touch finds them first.
	 */
	public boolean isTouchable() {
		return freeSticker;
	}

	/**
	 * Clips the photo to the slot and scales it, centred, until it covers the slot.
	 */
	public void applyBounds(Resources resources, RectF slot) {
		// The clip is the slot rectangle itself, so the part of the photo that overflows the slot
		// is not drawn.
		Path clip = new Path();
		clip.addRect(slot, Path.Direction.CW);
		fitToRectWithPath(resources, slot, clip);
		// The larger of the two ratios, so both sides reach the slot. A 400 x 400 photo in a 200 x
		// 100 slot takes max(0.5, 0.25) = 0.5 and becomes 200 x 200, with 50 pixels cut above and
		// below.
		float cover = Math.max(slot.width() / bitmap.getWidth(), slot.height() / bitmap.getHeight());
		TransformMatrix transform = new TransformMatrix();
		// The photo is centred on the slot at the one cover scale. hasScaleXY and hasAngle are
		// false, so only the centre and the uniform scale are set.
		transform.onPosition(slot.centerX(), slot.centerY(), true, cover, false, cover, cover, false, 0);
		applyTransform(transform);
	}

	public void resetBounds(Resources resources) {
		layoutOnScreen(resources);
	}

	/**
	 * A transform holder: the gesture controller and the views fill it through onPosition (centre,
	 * a uniform scale when hasScale, x and y scales when hasScaleXY, an angle in radians when
	 * hasAngle), and the stickers read it back through the getters.
	 */
	public interface PositionListener {
		void onPosition(float x, float y, boolean hasScale, float scale, boolean hasScaleXY, float scaleX, float scaleY,
				boolean hasAngle, float angle);

		float getX();

		float getY();

		float getScaleX();

		float getScaleY();

		float getFlipScale();

		float getAngle();
	}
}
