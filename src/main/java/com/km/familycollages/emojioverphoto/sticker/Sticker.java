/*
 * Forwards each GestureController call to a TouchCallback, with the touch copied into a
 * StickerTouchInfo. On a press, the callback finds the sticker, brings it to front and handles the
 * press. While fingers move, it fills the transform and then applies it. Taps are dropped.
 */
package com.km.familycollages.emojioverphoto.sticker;

import com.km.familycollages.utils.GestureController;
import com.km.familycollages.utils.StickerImage;

/**
 * The sticker view's touch handler: the gesture controller, answered through TouchCallback. One
 * finger drags the sticker under it; two pinch it and turn it.
 */
public class Sticker extends GestureController {

	private final TouchCallback callback;
	private final StickerTouchInfo info = new StickerTouchInfo();

	public Sticker(final TouchCallback callback) {
		super(new GestureListener() {
			// This is its own copy, because an anonymous class built inside the super call can't
			// reach this object's fields. The callback must not keep it, since the next event
			// overwrites it.
			private final StickerTouchInfo info = new StickerTouchInfo();

			@Override
			public Object getDraggableObjectAtPoint(TouchPoint touchPoint) {
				info.set(touchPoint);
				return callback.findSticker(info);
			}

			@Override
			public void selectObject(Object object, TouchPoint touchPoint) {
				info.set(touchPoint);
				callback.bringToFront(object, info);
			}

			@Override
			public void getPositionAndScale(Object object, StickerImage.PositionListener positionListener) {
				// The cast holds for GestureController's calls, which pass its TransformMatrix.
				callback.fillTransform(object, (TransformMatrix) positionListener);
			}

			@Override
			public boolean setPositionAndScale(Object object, StickerImage.PositionListener positionListener,
					TouchPoint touchPoint) {
				info.set(touchPoint);
				return callback.transformSticker(object, (TransformMatrix) positionListener, info);
			}

			@Override
			public void notifyTap(Object object, TouchPoint touchPoint) {
			}
		});
		this.callback = callback;
	}

	@Override
	protected void onTouchDown(Object object, TouchPoint touchPoint) {
		info.set(touchPoint);
		// The sticker is null when the press hit none.
		callback.handleTouchDown(object, info);
	}

	/**
	 * The fingers of a touch, as the sticker view receives them.
	 */
	public static class StickerTouchInfo extends GestureController.TouchPoint {
	}

	public interface TouchCallback {
		Object findSticker(StickerTouchInfo touchInfo);

		void bringToFront(Object sticker, StickerTouchInfo touchInfo);

		void fillTransform(Object sticker, TransformMatrix transform);

		boolean transformSticker(Object sticker, TransformMatrix transform, StickerTouchInfo touchInfo);

		void handleTouchDown(Object sticker, StickerTouchInfo touchInfo);
	}
}
