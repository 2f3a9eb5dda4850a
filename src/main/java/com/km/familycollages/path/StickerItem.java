package com.km.familycollages.path;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.DisplayMetrics;

import com.km.familycollages.utils.StickerImage;

public class StickerItem {

	public static class Transform implements StickerImage.PositionListener {
		public float x, y;
		public float scaleX, scaleY, flipScale, angle;
		public boolean hasScaleX, hasScaleY, hasAngle;

		public void set(float x, float y, float scaleX, float scaleY, float flipScale, float angle) {
			this.x = x;
			this.y = y;
			// A zero scale or flip scale is stored as 1, so an unset value never collapses the sticker
			// to nothing.
			this.scaleX = scaleX == 0 ? 1 : scaleX;
			this.scaleY = scaleY == 0 ? 1 : scaleY;
			this.flipScale = flipScale == 0 ? 1 : flipScale;
			this.angle = angle;
		}

		public void onPosition(float x, float y, boolean hasScaleX, float scaleX, boolean hasScaleY, float scaleY,
				float flipScale, boolean hasAngle, float angle) {
			this.x = x;
			this.y = y;
			this.hasScaleX = hasScaleX;
			this.scaleX = scaleX == 0 ? 1 : scaleX;
			this.hasScaleY = hasScaleY;
			this.scaleY = scaleY == 0 ? 1 : scaleY;
			this.flipScale = flipScale == 0 ? 1 : flipScale;
			this.hasAngle = hasAngle;

			this.angle = angle;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public float getScaleX() {
			return hasScaleX ? scaleX : 1;
		}

		public float getScaleY() {
			return hasScaleY ? scaleY : 1;
		}

		public float getFlipScale() {
			// The flip scale is gated by hasScaleY, not by a flag of its own.
			return hasScaleY ? flipScale : 1;
		}

		public float getAngle() {
			return hasAngle ? angle : 0;
		}
	}

	/** Screen width */
	private int screenWidth;

	/** Screen height */
	private int screenHeight;

	/** Center X position coordinate */
	private float centerX;

	/** Center Y position coordinate */
	private float centerY;

	/** Source image to be placed */
	protected Bitmap bitmap;

	/** Width of the source image */
	private int bitmapWidth;

	/** Height of the source image */
	private int bitmapHeight;

	private boolean visible;

	/** Sticker flags */
	private int flags = 1;

	/** Left boundary */
	private float left;

	/** Top boundary */
	private float top;

	/** Right boundary */
	private float right;

	/** Bottom boundary */
	private float bottom;

	/** Current scale X */
	private float scaleX;

	/** Current scale Y */
	private float scaleY;

	/** Current rotation with respect to Z axis */
	private float rotation;

	private boolean flipped = false;

	private String label;

	private RectF bounds;

	private Path clipPath;

	private Paint paint = new Paint();

	public int borderWidth = 5;

	private boolean usePathClip = true;

	/** True until the sticker has been laid out for the first time */
	private boolean firstLayout;

	private boolean showBorder;

	/**
	 * Constructor
	 * 
	 * @param bitmap
	 * @param resources
	 */
	public StickerItem(Bitmap bitmap, Resources resources) {
		this.bitmap = bitmap;
		this.firstLayout = true;
		updateScreenSize(resources);
	}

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
		float l = cx - bitmapWidth / 2 * scaleX;
		// Integer division runs before the scale is applied, so an odd size loses half a pixel.
		// For example, width 101 at scale 2 gives a half-extent of 50 * 2 = 100, not 101.
		float t = cy - bitmapHeight / 2 * scaleY;
		float r = cx + bitmapWidth / 2 * scaleX;
		float b = cy + bitmapHeight / 2 * scaleY;

		// A placement is rejected only when less than 100 pixels of the sticker would stay on
		// screen on either axis. On a 1080-wide screen, left may go up to 980 and right down to
		// 100.
		if (l > screenWidth - 100 || r < 100) {
			return false;
		}

		if (t > screenHeight - 100 || b < 100) {
			return false;
		}

		// Store new position
		this.centerX = cx;
		this.centerY = cy;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;

		this.left = l;
		this.top = t;
		this.right = r;
		this.bottom = b;

		return true;
	}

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
	private boolean tryPlaceBounds(float cx, float cy, float scaleX, float scaleY, float rotation, float l, float r, float t, float b) {
		// Validate new position
		float widthDelta = bitmapWidth / 2 * scaleX;
		float heightDelta = bitmapHeight / 2 * scaleY;
		// Four zero bounds mean the caller supplied none, so the box is derived from the center
		// and the scaled half-extents instead.
		if (l == 0 && r == 0 && t == 0 && b == 0) {
			l = cx - widthDelta;
			t = cy - heightDelta;
			r = cx + widthDelta;
			b = cy + heightDelta;
		}

		if (l > screenWidth - 100 || r < 100) {
			return false;
		}

		if (t > screenHeight - 100 || b < 100) {
			return false;
		}

		// Store new position
		this.centerX = cx;
		this.centerY = cy;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;

		this.left = l;
		this.top = t;
		this.right = r;
		this.bottom = b;

		return true;
	}

	/**
	 * Update screen size if orientation is changed
	 * 
	 * @param resources
	 */
	private void updateScreenSize(Resources resources) {
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Width is taken as the longer side in landscape and the shorter side otherwise. This
		// keeps the 100-pixel margins consistent whichever way the display metrics report the
		// sides.
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
			this.screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
		} else {
			this.screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
			this.screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
		}
	}

	/**
	 * Place loaded bitmap onto the screen
	 * 
	 * @param resources
	 */
	public void layoutOnScreen(Resources resources) {
		updateScreenSize(resources);

		this.bitmapWidth = bitmap.getWidth();
		this.bitmapHeight = bitmap.getHeight();

		float newCenterX, newCenterY;

		float newScaleX, newScaleY;

		// The first layout picks a random center at least 100 pixels inside each screen edge. For
		// example, on a 1080-wide screen x falls between 100 and 980.
		if (firstLayout) {
			newCenterX = (float) (Math.random() * (screenWidth - 200.0f)) + 100.0f;
			newCenterY = (float) (Math.random() * (screenHeight - 200.0f)) + 100.0f;

			float maxDim = Math.max(screenWidth, screenHeight);
			float maxRefDim = Math.max(bitmapWidth, bitmapHeight);
			// The scale is a random fraction of the screen-to-bitmap ratio plus 0.2. For example,
			// with a 1920 screen and a 960 bitmap it falls between 0.2 and 0.8.
			newScaleX = (float) ((maxDim / maxRefDim) * Math.random() * .3 + .2);

			newScaleY = newScaleX;
			firstLayout = false;
		} else {
			newScaleX = this.scaleX;
			newScaleY = this.scaleY;

			newCenterX = this.centerX;
			newCenterY = this.centerY;

			// On later layouts, a sticker left off screen by a rotation or resize is pulled back
			// so its center sits on the 100-pixel margin.
			if (this.right < 100) {
				newCenterX = 100;
			} else if (this.left > screenWidth - 100) {
				newCenterX = screenWidth - 100;
			}

			if (this.bottom < 100) {
				newCenterY = 100;
			} else if (this.top > screenHeight - 100) {
				newCenterY = screenHeight - 100;
			}
		}
		// Rotation is reset to 0 on every layout, and the result is ignored, so a rejected
		// placement keeps the old position.
		tryPlace(newCenterX, newCenterY, newScaleX, newScaleY, 0);
	}

	/**
	 * Place the sticker on the screen
	 * 
	 * @param resources
	 * @param rect
	 */
	public void fitToRect(Resources resources, RectF rect) {

		// These bounds are centered on the rect at the bitmap's natural size; the rect's own width
		// and height are not used.
		float r = rect.centerX() + bitmap.getWidth() / 2;
		float b = rect.centerY() + bitmap.getHeight() / 2;
		float l = rect.centerX() - bitmap.getWidth() / 2;
		float t = rect.centerY() - bitmap.getHeight() / 2;

		float newCenterX, newCenterY;
		newCenterX = rect.centerX();
		newCenterY = rect.centerY();

		// Screen size and bitmap size are refreshed before the margin checks below read them.
		updateScreenSize(resources);
		this.bitmapWidth = bitmap.getWidth();
		this.bitmapHeight = bitmap.getHeight();

		if (firstLayout) {
			firstLayout = false;
		} else {
			if (this.right < 100) {
				newCenterX = 100;
			} else if (this.left > screenWidth - 100) {
				newCenterX = screenWidth - 100;
			}

			if (this.bottom < 100) {
				newCenterY = 100;
			} else if (this.top > screenHeight - 100) {
				newCenterY = screenHeight - 100;
			}
		}
		// The scale is 1, the bitmap's natural size, and the explicit bounds are used as given. A
		// clamped center therefore does not move the stored bounds.
		tryPlaceBounds(newCenterX, newCenterY, 1, 1, 0, l, r, t, b);

	}

	/**
	 * Place the sticker on the screen
	 * 
	 * @param resources
	 * @param rect
	 */
	public void fitToRectWithPath(Resources resources, RectF rect, Path path) {
		// The path is stored before placement, so it stays even when tryPlaceBounds rejects the
		// position.
		clipPath = path;
		float r = rect.centerX() + bitmap.getWidth() / 2;
		float b = rect.centerY() + bitmap.getHeight() / 2;
		float l = rect.centerX() - bitmap.getWidth() / 2;
		float t = rect.centerY() - bitmap.getHeight() / 2;

		float newCenterX, newCenterY;
		newCenterX = rect.centerX();
		newCenterY = rect.centerY();

		updateScreenSize(resources);
		this.bitmapWidth = bitmap.getWidth();
		this.bitmapHeight = bitmap.getHeight();

		if (firstLayout) {
			firstLayout = false;
		} else {
			if (this.right < 100) {
				newCenterX = 100;
			} else if (this.left > screenWidth - 100) {
				newCenterX = screenWidth - 100;
			}

			if (this.bottom < 100) {
				newCenterY = 100;
			} else if (this.top > screenHeight - 100) {
				newCenterY = screenHeight - 100;
			}
		}
		tryPlaceBounds(newCenterX, newCenterY, 1, 1, 0, l, r, t, b);
	}

	/**
	 * Draw sticker onto the given canvas
	 * 
	 * @param canvas
	 */
	public void draw(Canvas canvas) {
		canvas.save();
		// Calculate center X
		float cx = (right + left) / 2;

		// Calculate center Y
		float cy = (bottom + top) / 2;

		if (bitmap == null) {
			// Nothing to draw: the canvas is handed back as it came.
			canvas.restore();
		} else {
			Rect dst = new Rect((int) left, (int) top, (int) right, (int) bottom);

			if (usePathClip && clipPath != null) {
				// The clip is applied before the rotation, so the path stays in unrotated screen
				// coordinates while the bitmap turns inside it.
				canvas.clipPath(clipPath);
			}

			canvas.translate(cx, cy);
			// Rotation is stored in radians and Canvas expects degrees. For example, PI/2 becomes
			// 90.
			canvas.rotate(rotation * 180.0f / (float) Math.PI);
			canvas.translate(-cx, -cy);

			if (isShowBorder()) {
				Paint p = new Paint();
				p.setColor(Color.WHITE);
				// The border is drawn as a filled white rect larger than the bitmap by borderWidth
				// on each side, so it shows only around the edges once the bitmap covers its
				// middle.
				canvas.drawRect(new Rect((int) left - borderWidth, (int) top - borderWidth, (int) right + borderWidth, (int) bottom + borderWidth),
						p);
			}

			Paint p = new Paint();
			p.setStrokeWidth(20);
			p.setColor(Color.GRAY);
			// The bitmap is drawn with the field paint, not the local p configured just above.
			canvas.drawBitmap(bitmap, null, dst, paint);
			canvas.restore();
		}

	}

	public void setBounds(RectF rect) {
		this.bounds = rect;
	}

	public void setLabel(String text) {
		label = text;
	}

	public String getLabel() {
		return label;
	}

	public void setShowBorder(boolean show) {
		showBorder = show;
	}

	public boolean isShowBorder() {
		return showBorder;
	}

	/**
	 * Check if touch is on the sticker
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean containsPoint(float x, float y) {

		// With path clipping on, which is the default, hit testing uses only clipPath and ignores
		// rotation and bounds. Without a clipPath the bounds are tested.
		if (usePathClip && clipPath != null) {
			Region region = new Region();
			RectF f = new RectF();
			clipPath.computeBounds(f, true);
			// The clip region is the path's own bounding box, so the region covers exactly the
			// path's area.
			region.setPath(clipPath, new Region((int) f.left, (int) f.top, (int) f.right, (int) f.bottom));
			return region.contains((int) x, (int) y);
		}

		if (!(x >= left)) {
			return false;
		}

		if (!(x <= right)) {
			return false;
		}

		if (!(y >= top)) {
			return false;
		}

		if (!(y <= bottom)) {
			return false;
		}

		return true;
	}

	/**
	 * Setup using given transform
	 * 
	 * @param transform
	 * @return
	 */
	public boolean applyTransform(StickerImage.PositionListener transform) {
		float x = transform.getX();
		float y = transform.getY();
		// With flag bit 2 set, the scales are read from different transform getters. With the
		// default flags of 1, both axes use getScaleX.
		float scaleX = (flags & 2) != 0 ? transform.getScaleY() : transform.getScaleX();
		float scaleY = (flags & 2) != 0 ? transform.getFlipScale() : transform.getScaleX();
		float angle = transform.getAngle();

		return tryPlace(x, y, scaleX, scaleY, angle);
	}

	/**
	 * @return Center X position of the sticker
	 */
	public float getCenterX() {
		return centerX;
	}

	/**
	 * @return Center Y potision of the sticker
	 */
	public float getCenterY() {
		return centerY;
	}

	/**
	 * @return Scale X of the sticker
	 */
	public float getScaleX() {
		return scaleX;
	}

	/**
	 * @return Scale Y of the sticker
	 */
	public float getScaleY() {
		return scaleY;
	}

	/**
	 * @return Sticker rotations angle with respect to Z axis
	 */
	public float getRotation() {
		return rotation;
	}

	public RectF getBounds() {
		return bounds;
	}

	public Path getClipPath() {
		return clipPath;
	}

	public boolean isVisible() {
		return visible;
	}
}
