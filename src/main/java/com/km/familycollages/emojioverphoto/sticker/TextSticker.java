/*
 * Draws a supplied bitmap as a movable, rotatable sticker at its own pixel size, centred in a
 * layout box. updateLayout reads screen size and seeds the box from the bitmap's size around the
 * clip centre. applyTransform later moves and scales it from a TransformMatrix, and both pass
 * through a check that keeps the box near the screen. draw rotates about the box centre, adds an
 * optional border with corner icons, then the bitmap at the stored alpha, recording icon bounds
 * for the two hit tests.
 */
package com.km.familycollages.emojioverphoto.sticker;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

public class TextSticker {
    private boolean firstLayout;

	private Bitmap bitmap;
    private int width, height;

    private int screenHeight;

    private int screenWidth;

	private float centerX, centerY;
    private float scaleX, scaleY;
    private float angle;

    /**
     * Left at 0, so applyTransform takes getScaleX for both axes.
     */
    private int transformFlags;
    private Paint paint;

	/**
	 * Starts at 0; the border frame sits 20 px beyond this on each side.
	 */
	public int padding;

	private boolean showBorder;
	private boolean clipToBounds;
	private int borderColor, borderStrokeWidth;
	private int drawMode;
	private float left, top, right, bottom;
	private RectF clipRect;
	private Bitmap topRightIcon, topLeftIcon;
	private RectF topRightIconBounds,topLeftIconBounds;
	private int alpha;
	private Matrix transformMatrix;

	/**
	 * Starts with full opacity and the first-layout flag set; clipping stays off.
	 */
	public TextSticker(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.paint = new Paint();
		this.transformMatrix = new Matrix();
		this.firstLayout = true;
		this.alpha = 255;
	}

    /**
     * Orientation picks which display dimension counts as width, so landscape gets the larger one.
     */
    private void updateScreenSize(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.screenWidth = Math.max(screenWidth, screenHeight);
            this.screenHeight = Math.min(screenWidth, screenHeight);
        } else {
            this.screenWidth = Math.min(screenWidth, screenHeight);
            this.screenHeight = Math.max(screenWidth, screenHeight);
        }
    }

    private boolean tryPlace(float cx, float cy, float sx, float sy, float angle) {
        // width and height come from the bitmap in updateLayout; before that they are 0 and the
        // box collapses to the centre point.
        float hw = (width / 2) * sx;
        float hh = (height / 2) * sy;
        float left = cx - hw;
        float top = cy - hh;
        float right = hw + cx;
        float bottom = hh + cy;

        if (left > screenWidth - 100 || right < 100) {
            return false;
        }

        // A box almost wholly off screen is refused and nothing is stored: on a 1920 px tall
        // screen, a top past 1820 or a bottom under 100 fails.
        if (top > screenHeight - 100 || bottom < 100) {
            return false;
        }

        this.centerX = cx;
        this.centerY = cy;
        this.scaleX = sx;
        this.scaleY = sy;
        this.angle = angle;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return true;
    }

	private boolean tryPlaceWithBounds(float cx, float cy, float sx, float sy, float angle,
			float left, float right, float top, float bottom) {
		float hw = (width / 2) * sx;
		float hh = (height / 2) * sy;
		// All-zero bounds mean none were supplied, so the box is built from size and scale around
		// cx, cy instead.
		if (left == 0 && right == 0 && top == 0 && bottom == 0) {
			left = cx - hw;
			top = cy - hh;
			right = cx + hw;
			bottom = cy + hh;
		}

        if (left > screenWidth - 100 || right < 100) {
            return false;
        }

        if (top > screenHeight - 100 || bottom < 100) {
            return false;
        }

        this.centerX = cx;
        this.centerY = cy;
        this.scaleX = sx;
        this.scaleY = sy;
        this.angle = angle;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return true;
    }

    public void updateLayout(Resources resources, RectF clip) {
		this.clipRect = clip;
		// The box is the bitmap's own size centred on the clip; halves use integer division, so a
		// 201 px wide bitmap spans 200 px.
		float right = clip.centerX() + (bitmap.getWidth() / 2);
		float bottom = clip.centerY() + (bitmap.getHeight() / 2);
		float left = clip.centerX() - (bitmap.getWidth() / 2);
		float top = clip.centerY() - (bitmap.getHeight() / 2);

		float cx = clip.centerX();
		float cy = clip.centerY();

        updateScreenSize(resources);

        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        
        if (firstLayout) {
            firstLayout = false;
        } else {
            // After the first layout, a centre whose previous box had left the screen is pulled
            // back, for example cy to 100 when the old bottom was under 100.
            if (this.right < 100) {
                cx = 100;
            } else if (this.left > screenWidth - 100) {
                cx = screenWidth - 100;
            }

            if (this.bottom < 100) {
                cy = 100;
            } else if (this.top > screenHeight - 100) {
                cy = screenHeight - 100;
            }
        }
        
        // Scale 0 is only stored, as the explicit bounds fix the box; the clamped cx, cy move the
        // centre but not those bounds, and a refused box keeps the old placement.
        tryPlaceWithBounds(cx, cy, 0, 0, 0, left, right, top, bottom);
    }

	public void draw(Canvas canvas) {
		// This save pairs with the restore in whichever branch runs.
		canvas.save();
		float cx, cy;
		cx = (right + left) / 2;
		cy = (bottom + top) / 2;

		if (bitmap == null) {
			// Nothing to draw: the canvas is handed back as it came.
			canvas.restore();
		} else {
			Rect dstRect = new Rect((int)left, (int)top, (int)right, (int)bottom);
			if (clipToBounds) {
				canvas.clipRect(clipRect);
			}
			canvas.translate(cx, cy);
			canvas.rotate(angle*180/(float)Math.PI);
			canvas.translate(-cx, -cy);
			// The matrix repeats the canvas rotation so icon squares drawn in the rotated frame
			// can be mapped to screen coordinates for hit tests.
			transformMatrix.reset();
			transformMatrix.preTranslate(cx, cy);
			transformMatrix.preRotate(angle*180/(float)Math.PI);
			transformMatrix.preTranslate(-cx, -cy);
			if (isBorderShown()) {
				Paint rectPaint = new Paint();
				rectPaint.setColor(borderColor);
				rectPaint.setMaskFilter(new EmbossMaskFilter(new float[] { 0, 1,
						.5F }, .8F, 3, 3));
				rectPaint.setStrokeWidth(borderStrokeWidth);
				rectPaint.setStyle(Paint.Style.STROKE);
				// The frame sits padding plus 20 px outside the box on every side.
				Rect rect = new Rect((int)left-padding-20, (int)top-padding-20, (int)right+padding+20, (int)bottom+padding+20);
				Path p = new Path();
				switch (this.drawMode) {
				case 0:
					canvas.drawRect(rect,rectPaint);
					if (topLeftIcon != null) {
						topLeftIconBounds = null;
						// Each icon square, sized by the icon width, is centred on a top corner of
						// the frame; mapRect then replaces it with the axis-aligned box around its
						// rotated shape.
						topLeftIconBounds = new RectF(rect.left-topLeftIcon.getWidth()/2,
								rect.top - topLeftIcon.getWidth()/2, rect.left+topLeftIcon.getWidth()/2, rect.top+topLeftIcon.getWidth()/2);
						canvas.drawBitmap(topLeftIcon, null, topLeftIconBounds, null);
						transformMatrix.mapRect(topLeftIconBounds);
					}

					if (topRightIcon != null) {
						topRightIconBounds = null;
						topRightIconBounds = new RectF(rect.right-topRightIcon.getWidth()/2,
								rect.top - topRightIcon.getWidth()/2, rect.right+topRightIcon.getWidth()/2, rect.top+topRightIcon.getWidth()/2);
						canvas.drawBitmap(topRightIcon, null, topRightIconBounds, null);
						transformMatrix.mapRect(topRightIconBounds);
					}
					break;
				}
				if (drawMode != 0) {
				canvas.drawPath(p,rectPaint);
				}
			}
			// The alpha of 255 set in the constructor draws the bitmap fully opaque, stretched
			// into the box.
			paint.setAlpha(this.alpha);
			canvas.drawBitmap(bitmap, null,
					dstRect, paint);
			canvas.restore();
		}
	}

	public boolean isBorderShown() {
		return this.showBorder;
	}

	/**
	 * The unrotated box is tested with edges included, so hits on a rotated sticker follow its
	 * unrotated outline.
	 */
	public boolean containsPoint(float x, float y) {
		if (clipToBounds) {
			return clipRect.contains((int)x, (int)y);
		} else {
			return x >= left && x <= right && y >= top && y <= bottom;
		}
	}

	public boolean applyTransform(TransformMatrix transform) {
		return tryPlace(transform.getX(), transform.getY(),
				((transformFlags & 0x02) != 0) ? transform.getScaleY() : transform.getScaleX(),
				((transformFlags & 0x02) != 0) ? transform.getFlipScale() : transform.getScaleX(),
				transform.getAngle());

	}

	public float getCenterX() {
		return centerX;
	}


	public boolean isTopRightIconHit(float x, float y) {
		if (topRightIconBounds != null)
			return topRightIconBounds.contains((int)x, (int)y);
		else
			return false;
	}

	public float getCenterY() {
		return centerY;
	}



	public boolean isTopLeftIconHit(float x, float y) {
		if (topLeftIconBounds  != null) 
			return topLeftIconBounds.contains((int)x, (int)y);
		else
			return false;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}

	public Bitmap getTopRightIcon() {
		return topRightIcon;
	}

	public Bitmap getTopLeftIcon() {
		return topLeftIcon;
	}
}
