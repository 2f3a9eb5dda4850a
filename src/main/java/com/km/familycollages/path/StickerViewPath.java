package com.km.familycollages.path;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.km.familycollages.collage.CollageAssets;
import com.km.familycollages.listeners.OnViewLoadedListener;
import com.km.familycollages.utils.GestureController;
import com.km.familycollages.views.StickerView_old;

/**
 * The shaped-frame editor's view: the grid editor's view with the frame's add buttons at the
 * anchors of CollageAssets.getCollageLayout, photos clipped to the frame's outlines, and the
 * frame's text overlay drawn over it all.
 */
public class StickerViewPath extends StickerView_old implements OnViewLoadedListener {

	private OnTapListener pathTapListener;
	private Bitmap textBitmap;
	private int frameId;
	private Bitmap addButton;
	private Point displaySize;

	public StickerViewPath(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view listens for its own size, so a frame set before layout is laid out once that
		// size is known.
		setOnViewLoaded(this);
	}

	public void setOnTapListener(OnTapListener listener) {
		pathTapListener = listener;
	}

	/**
	 * The overlay drawn over the fitted frame; null for none.
	 */
	public void setTextBitmap(Bitmap textBitmap) {
		this.textBitmap = textBitmap;
		invalidate();
	}

	/**
	 * The frame whose slots get an add button; the buttons are laid out once the view has its
	 * size, and displaySize then takes the view's size.
	 */
	public void setFrameData(int frameId, Bitmap addButton, Point displaySize) {
		this.frameId = frameId;
		this.addButton = addButton;
		this.displaySize = displaySize;
		// The view is already measured and its loaded callback has passed, so the layout is done
		// now. Before layout, onViewLoaded does it later.
		if (getWidth() > 0) {
			onViewLoaded();
		}
	}

	@Override
	public void onViewLoaded() {
		// A frame id of 0 means no frame has been set, so no template is loaded.
		if (frameId != 0) {
			loadTemplate(frameId, addButton, displaySize);
		}
	}

	@Override
	protected float[][] getTemplateRects(int frameId) {
		// The slots come from the frame's layout, one rect for each add button.
		return CollageAssets.getCollageLayout(frameId);
	}

	/**
	 * Clips the last photo added to the outline and centres it on rect.
	 */
	public void setClipRegion(Context context, RectF rect, Path clip) {
		((StickerItem) getImages().get(getImages().size() - 1)).fitToRectWithPath(context.getResources(), rect, clip);
	}

	public void markRectEmpty(int index) {
		// This frees the slot, so its button is drawn and takes taps again. index is 0-based in
		// templateStickers, unlike TemplateSticker.index.
		templateStickers.get(index).locked = false;
	}

	public boolean isRectFilled(int index) {
		return templateStickers.get(index).locked;
	}

	public int getNumberOfRectInFrame() {
		return templateStickers.size();
	}

	/**
	 * Removes a photo or sticker; the activity frees the slot itself.
	 */
	public void removeSticker(Object sticker) {
		// The slot stays locked; the caller frees it with markRectEmpty.
		getImages().remove(sticker);
		invalidate();
	}

	/**
	 * setOnTapListener must have been called before the first tap arrives.
	 */
	@Override
	public void notifyTap(Object object, GestureController.TouchPoint touchPoint) {
		// A tap is a one-finger gesture: mode 0.
		pathTapListener.onTap(object, touchPoint, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The overlay fills the view less the insets in imageBounds, where right and bottom are
		// distances from the view's edges. At width 1080 with left and right 40, it spans 40 to
		// 1040.
		if (textBitmap != null) {
			canvas.drawBitmap(textBitmap, null, new RectF(imageBounds.left, imageBounds.top, getWidth() - imageBounds.right,
					getHeight() - imageBounds.bottom), null);
		}
	}

	public interface OnTapListener {
		void onTap(Object sticker, GestureController.TouchPoint point, int mode);
	}
}
