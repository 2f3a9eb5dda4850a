/*
 * Renders a string to a bitmap at 256 px text size and draws it as a movable, rotatable sticker
 * inside a layout box. updateLayout takes the box from a RectF and seeds the placement.
 * applyTransform later moves and scales it from a TransformMatrix, and both pass through a check
 * that keeps the box near the screen. draw rotates about the box centre, adds an optional border
 * with corner icons, and records the icon bounds that the two icon hit tests read.
 */
package com.km.familycollages.emojioverphoto.sticker;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.DisplayMetrics;

public class ImageSticker {

	private String text;

	private Bitmap textBitmap;
	private int width, height;

	private int screenHeight;

	private int screenWidth;

	private boolean flipped;

	private float centerX, centerY;
	private float scaleX, scaleY;
	private float angle;

	private int transformFlags = 1;
	private final Resources resources;
	private TextPaint textPaint;
	private boolean needsRedraw = false;

	/**
	 * Extra pixels on each side of the box for the border frame; 5 turns a 100 px wide box into a
	 * 110 px frame.
	 */
	public int padding = 5;

	private boolean showBorder;
	private int borderColor, borderStrokeWidth;
	private int drawMode;
	private boolean clipToBounds;
	private RectF clipRect;
	private float left, top, right, bottom;
	private Bitmap topRightIcon, topLeftIcon;
	private RectF topRightIconBounds,topLeftIconBounds;
	/**
	 * True until the first updateLayout, which uses the box centre without pulling it back on
	 * screen.
	 */
	private boolean firstLayout;
	private int alpha;
	private Matrix transformMatrix;


	/**
	 * Starts with clipping on, full opacity and the first-layout flag set. textBitmap is rendered
	 * from text here and again by setText.
	 */
	public ImageSticker(String text, Resources resources) {
		textPaint = new TextPaint();
		clipToBounds = true;
		this.text = text;
		firstLayout = true;
		this.resources = resources;
		this.alpha = 255;
		this.transformMatrix = new Matrix();
		this.textBitmap = renderText(this.text, 256);

		updateScreenSize(resources);
	}

	/**
	 * Orientation picks which display dimension is the width: 1080 by 2340 metrics give
	 * screenWidth 2340 and screenHeight 1080 in landscape, and the reverse otherwise.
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

	private boolean tryPlace(float cx, float cy, float sx, float sy,
			float angle) {
		float hw = (width / 2) * sx;
		float hh = (height / 2) * sy;

		float left = cx - hw;
		float top = cy - hh;
		float right = hw + cx;
		float bottom = hh + cy;

		// A box almost wholly off screen is refused, with every field left unchanged: on a 1080 px
		// wide screen, a left edge past 980 or a right edge under 100 returns false.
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

	private boolean tryPlaceWithBounds(float cx, float cy, float sx, float sy,
			float angle, float left, float right, float top, float bottom) {
		float hw = (width / 2) * sx;
		float hh = (height / 2) * sy;
		// All-zero bounds mean none were given, so the box is built from size and scale around cx,
		// cy; otherwise the bounds are kept and sx, sy are only stored.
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

	/**
	 * The bitmap fits one line exactly: its width is the measured text rounded to the nearest
	 * pixel, its height runs from ascent to descent, and text sits at baseline y = -ascent.
	 */
	public Bitmap renderText(String textLines, float textSizePixels) {
		
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSizePixels);
		paint.setTextAlign(Paint.Align.LEFT);
		float baseline = -paint.ascent();
		
	    int width = (int) (paint.measureText(textLines) + 0.5f); // round
	    int height = (int) (baseline + paint.descent() + 0.5f);
	    Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(image);
	    canvas.drawText(textLines, 0, baseline, paint);
	    return image;
	}
	
	public void setBorderColor(int color) {
		this.borderColor = color;
	}
	/**
	 * Size and box both come from dst, and scale is fixed at 1. dst is also kept for clipping and
	 * hit tests.
	 */
	public void updateLayout(Resources resources, RectF dst) {
		this.clipRect = dst;
		updateScreenSize(resources);
		float cx = dst.centerX();
		float cy = dst.centerY();

		this.width = (int) dst.width();
		this.height = (int) dst.height();
		// Later layouts pull the centre back when the previous box had drifted off screen: a
		// previous right edge of 40 moves cx to 100.
		if (firstLayout) {
			firstLayout = false;
		} else {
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

		// The result is ignored, so a refused box keeps the old placement. The clamped cx, cy set
		// only the centre, because the box is taken from dst.
		tryPlaceWithBounds(cx, cy, 1, 1, 0, dst.left, dst.right, dst.top,
				dst.bottom);
	}
	
	public void setTopRightIcon(Bitmap bitmap) {
		this.topRightIcon = bitmap;
	}

	public void draw(Canvas canvas) {
		// The restore at the end undoes both clip and rotation. Since clipping starts on,
		// updateLayout must have set clipRect before this runs.
		canvas.save();
		if (clipToBounds) {
			canvas.clipRect(clipRect);
		}
		float cx, cy;
		cx = (right + left) / 2;
		cy = (bottom + top) / 2;

		Rect dstRect = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		canvas.translate(cx, cy);
		canvas.rotate(angle * 180 / (float) Math.PI);
		canvas.translate(-cx, -cy);
		RectF rect = new RectF((int) left-padding , (int) top-padding, (int) right+padding,
				(int) bottom+padding);
		// The matrix repeats the canvas rotation (radians turned to degrees) so icon squares drawn
		// in the rotated frame can be mapped to screen coordinates.
		transformMatrix.reset();
		transformMatrix.preTranslate(cx, cy);
		transformMatrix.preRotate(angle * 180 / (float) Math.PI);
		transformMatrix.preTranslate(-cx, -cy);
		if (isShowBorder()) {
			Paint rectPaint = new Paint();
			rectPaint.setColor(borderColor);
			rectPaint.setMaskFilter(new EmbossMaskFilter(new float[] { 0, 1,
					.5F }, .8F, 3, 3));
			rectPaint.setStrokeWidth(borderStrokeWidth);
			rectPaint.setStyle(Paint.Style.STROKE);
			
			// drawMode keeps its default 0, so case 0 is the branch taken.
			switch (drawMode) {
			case 0:
				canvas.drawRect(rect, rectPaint);
				if (topLeftIcon != null) {
					topLeftIconBounds = null;
					// Each icon is a square the size of its width, centred on a top corner of the
					// padded frame.
					topLeftIconBounds = new RectF(rect.left-topLeftIcon.getWidth()/2,
							rect.top - topLeftIcon.getWidth()/2, rect.left+topLeftIcon.getWidth()/2, rect.top+topLeftIcon.getWidth()/2);
					canvas.drawBitmap(topLeftIcon, null, topLeftIconBounds, null);
					// mapRect replaces the bounds with the axis-aligned box around the rotated
					// square, larger than the icon at angles off multiples of 90 degrees.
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
			
		}
		// The text bitmap is stretched into the box, so its aspect follows the layout box.
		canvas.drawBitmap(textBitmap, null,
				dstRect, getTextPaint());
		canvas.restore();
	}

	public void setText(String text) {
		this.text = text;
		this.textBitmap = renderText(this.text, 256);
	}
	
	public void setShowBorder(boolean show) {
		this.showBorder = show;
	}
	
	public boolean isShowBorder() {
		return this.showBorder;
	}

	/**
	 * With clipping on, the whole clip rectangle counts as a hit, x and y truncated to ints;
	 * otherwise the unrotated box is tested, edges included.
	 */
	public boolean containsPoint(float x, float y) {
		if (clipToBounds) {
			return clipRect.contains((int)x, (int)y);
		} else {
			return x >= left && x <= right && y >= top && y <= bottom;
		}
	}

	/**
	 * transformFlags is 1, so bit 0x02 is clear and both sx and sy come from getScaleX; scaling
	 * stays uniform.
	 */
	public boolean applyTransform(TransformMatrix transform) {
		return tryPlace(transform.getX(), transform.getY(),
				((transformFlags & 0x02) != 0) ? transform.getScaleY()
						: transform.getScaleX(),
				((transformFlags & 0x02) != 0) ? transform.getFlipScale()
						: transform.getScaleX(),
				transform.getAngle());

	}

	public float getCenterX() {
		return centerX;
	}

	public void setClipToBounds(boolean clipToBounds) {

		this.clipToBounds = clipToBounds;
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

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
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

	public TextPaint getTextPaint() {
		return textPaint;
	}

	public Bitmap getTopRightIcon() {
		return topRightIcon;
	}

	public Bitmap getTopLeftIcon() {
		return topLeftIcon;
	}
}
