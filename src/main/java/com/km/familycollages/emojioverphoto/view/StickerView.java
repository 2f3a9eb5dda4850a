/*
 * Displays a background bitmap scaled to fit the view, then draws a stack of image and text
 * stickers over it, clipped to the bitmap's area. Touch events go to a Sticker gesture object,
 * which calls back into this view to hit-test stickers, move a touched one to the top, read its
 * current transform and apply a new one. Drawing and hit-testing share the stickers list: later
 * entries draw on top and are tested first. A touch on a sticker's top-right or top-left icon is
 * reported to the action listener as an edit or a flip, and any other touch as a drag, so a
 * listener must be set before touches arrive. getTextureBitmap relies on imageRect, which onDraw
 * sets.
 */
package com.km.familycollages.emojioverphoto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.km.familycollages.emojioverphoto.sticker.ImageSticker;
import com.km.familycollages.emojioverphoto.sticker.Sticker;
import com.km.familycollages.emojioverphoto.sticker.TextSticker;
import com.km.familycollages.emojioverphoto.sticker.TransformMatrix;

import java.util.ArrayList;

public class StickerView extends View implements Sticker.TouchCallback {
    private Bitmap bitmap;
    /**
     * Holds ImageSticker and TextSticker objects in draw order; drawing and hit-testing skip
     * entries of any other type.
     */
    private ArrayList<Object> stickers = new ArrayList<>();
    private int screenWidth;
    // Object handling touch events.
    private Sticker touchHandler = new Sticker(this);
    /**
     * Last touch info passed to bringToFront or transformSticker, kept so drawTouchPoints can show
     * where the fingers are.
     */
    private Sticker.StickerTouchInfo touchPoint = new Sticker.StickerTouchInfo();
    /**
     * When true, onDraw draws the touch circles after the stickers.
     */
    private boolean showTouchPoints = true;
    // Bit 1 enables rotation, bit 2 enables separate x/y scaling.
    private int flags = 1;
    /**
     * Reused by drawTouchPoints, which overwrites its colour, stroke and style on each call.
     */
    private Paint debugPaint = new Paint();

    /**
     * Letterbox offsets of the fitted bitmap, computed in onDraw; only top and left feed into
     * imageRect.
     */
    public RectF imageBounds = new RectF();
    /**
     * Area of the view where the bitmap is drawn, rebuilt on each onDraw that has a bitmap and
     * null until then.
     */
    public Rect imageRect;

    private ArrayList<PointF> points = new ArrayList<>();
    private Context context;
    private OnActionListener onActionListener;
    private RectF tempRect = new RectF();
    private Rect textureRect;
    private Paint fillPaint;

    private boolean enabled = true;
    private Paint maskPaint;


    /**
     * Creates the view without any image.
     */
    public StickerView(Context context) {
        this(context, null);
        this.context = context;
        init();
    }

    /**
     * Chains to the three-argument constructor.
     */
    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        init();
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Draws a green circle at each of the first two touch points, with a radius of 40 times the
     * reported touch size, and a line between them when there are two; a size of 0.5 gives a 20 px
     * radius.
     */
    private void drawTouchPoints(Canvas canvas) {

        if (touchPoint.isActive()) {
            debugPaint.setColor(Color.GREEN);
            debugPaint.setStrokeWidth(1);
            debugPaint.setStyle(Paint.Style.STROKE);
            debugPaint.setAntiAlias(true);
            float[] xs = touchPoint.getXs();
            float[] ys = touchPoint.getYs();
            float[] sz = touchPoint.getRadii();
            // Shows at most two pointers, even when more are down.
            int n = Math.min(touchPoint.getCount(), 2);
            for (int i = 0; i < n; i++) {
                canvas.drawCircle(xs[i], ys[i], 20f * sz[i] * 2, debugPaint);
            }
            if (n == 2) {
                debugPaint.setStrokeWidth(2);
                canvas.drawLine(xs[0], ys[0], xs[1], ys[1], debugPaint);
            }
        }
    }

    /**
     * Stores the bitmap and reports its orientation: 0 when it is wider than tall, 1 otherwise, so
     * a square bitmap returns 1. It does not invalidate, so the new bitmap appears on the next
     * redraw.
     */
    public int setBitmap(Bitmap bitmap) {
        if (bitmap.getWidth() > bitmap.getHeight()) {
            this.bitmap = bitmap;
            return 0;
        } else {
            this.bitmap = bitmap;
            return 1;
        }
    }


    // called from the gesture detection object to find the sticker where the gesture starts from
    @Override
    public Object findSticker(Sticker.StickerTouchInfo ti) {
        float x = ti.getX();
        float y = ti.getY();
        Object sticker;
        // Walks from the end so the topmost sticker under the point wins; returns null when no
        // sticker contains it, including when the list is empty.
        for (int i = stickers.size() - 1; i >= 0; --i) {
            sticker = stickers.get(i);
            if (sticker instanceof ImageSticker) {
                if (((ImageSticker) sticker).containsPoint(x, y))
                    return sticker;
            } else if (sticker instanceof TextSticker) {
                if (((TextSticker) sticker).containsPoint(x, y))
                    return sticker;
            }
        }
        return null;
    }

    /**
     * Each constructor in the chain calls this, and it only builds fresh objects from the display
     * width, so repeated runs leave the same state.
     */
    @SuppressLint("NewApi")
    void init() {
        screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Forces software rendering for this view on API 11 and above, where setLayerType
            // exists.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // Square texture area with sides half the screen width; a 1080 px wide screen gives 540 x
        // 540.
        textureRect = new Rect(0, 0, screenWidth / 2, screenWidth / 2);
        maskPaint = new Paint();
        // SRC_IN keeps source pixels only where the destination already has content.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Lays out the most recently added sticker within bounds, using the given context's resources,
     * so it is meant to follow addSticker.
     */
    public void fitLastSticker(Context context, RectF bounds) {
        Resources resources = context.getResources();
        // The list must be non-empty, or get(-1) throws.
        int stickerCount = this.stickers.size();
        if (this.stickers.get(stickerCount - 1) instanceof ImageSticker) {
            ((ImageSticker) this.stickers.get(stickerCount - 1)).updateLayout(resources, bounds);
        } else if (this.stickers.get(stickerCount - 1) instanceof TextSticker) {
            ((TextSticker) this.stickers.get(stickerCount - 1)).updateLayout(resources, bounds);
        }
    }

    /**
     * Appends without invalidating; the new sticker becomes topmost for both drawing and
     * hit-testing.
     */
    public void addSticker(ImageSticker sticker) {
        stickers.add(sticker);
    }

    /**
     * ArrayList removes the first entry equal to the argument; a sticker not in the list leaves it
     * unchanged.
     */
    public void removeSticker(Object sticker) {
        stickers.remove(sticker);
        invalidate();
    }

    @Override
    public void bringToFront(Object sticker, Sticker.StickerTouchInfo ti) {
        // Records the touch first, so the overlay reflects it even when no sticker was hit.
        touchPoint.set(ti);

        if (sticker != null) {
            // Removing and re-adding moves the sticker to the end of the list, which is the top of
            // the draw order.
            stickers.remove(sticker);
            stickers.add(sticker);
        }
        invalidate();
    }

    @Override
    public void fillTransform(Object sticker, TransformMatrix transform) {
        // Fills the transform with the sticker's current position, scale and angle.
        if (sticker instanceof ImageSticker) {
            ImageSticker tmp = (ImageSticker) sticker;
            // With flags at 1, bit 2 is clear, so a single uniform scale is supplied as the mean
            // of scaleX and scaleY (1.2 and 0.8 give 1.0), separate x/y scaling is off and
            // rotation is on.
            transform.onPosition(tmp.getCenterX(), tmp.getCenterY(), (flags & 2) == 0, (tmp.getScaleX() + tmp.getScaleY()) / 2.0f,
                    (flags & 2) != 0, tmp.getScaleX(), tmp.getScaleY(), (flags & 1) != 0, tmp.getAngle());
        } else if (sticker instanceof TextSticker) {
            TextSticker tmp = (TextSticker) sticker;
            transform.onPosition(tmp.getCenterX(), tmp.getCenterY(), (flags & 2) == 0, (tmp.getScaleX() + tmp.getScaleY()) / 2.0f,
                    (flags & 2) != 0, tmp.getScaleX(), tmp.getScaleY(), (flags & 1) != 0, tmp.getAngle());
        }
    }

    @Override
    public boolean transformSticker(Object sticker, TransformMatrix transform, Sticker.StickerTouchInfo ti) {
        // Stores the touch for the overlay, redraws only when the sticker reports a change, and
        // returns that result to the gesture object.
        touchPoint.set(ti);
        boolean anyChanged = false;
        if (sticker instanceof ImageSticker) {
            ImageSticker tmp = (ImageSticker) sticker;
            anyChanged = tmp.applyTransform(transform);
        } else if (sticker instanceof TextSticker) {
            TextSticker tmp = (TextSticker) sticker;
            anyChanged = tmp.applyTransform(transform);
        }
        if (anyChanged)
            invalidate();
        return anyChanged;
    }

    @Override
    public void handleTouchDown(Object sticker, Sticker.StickerTouchInfo ti) {
        boolean hit, itemFound = false;
        float x = ti.getX(), y = ti.getY();
        Object candidate;


        // Tests stickers from the topmost down, and on each one tests the top-right edit icon
        // before the top-left flip icon; the first hit ends the search, and a hit counts only when
        // that icon is non-null.
        for (int i = stickers.size() - 1; i >= 0; --i) {
            candidate = stickers.get(i);
            if (candidate instanceof ImageSticker) {
                hit = ((ImageSticker) candidate).isTopRightIconHit(x, y);
                if (hit && ((ImageSticker) candidate).getTopRightIcon() != null) {
                    itemFound = true;
                    // onActionListener must have been set, or this throws a NullPointerException.
                    onActionListener.onEdit(candidate, true);
                    break;
                }

                hit = ((ImageSticker) candidate).isTopLeftIconHit(x, y);

                if (hit && ((ImageSticker) candidate).getTopLeftIcon() != null) {
                    itemFound = true;
                    onActionListener.onFlip(candidate, true);
                    break;
                }

            } else if (candidate instanceof TextSticker) {
                hit = ((TextSticker) candidate).isTopRightIconHit(x, y);
                if (hit && ((TextSticker) candidate).getTopRightIcon() != null) {
                    itemFound = true;
                    onActionListener.onEdit(candidate, true);
                    break;
                }

                hit = ((TextSticker) candidate).isTopLeftIconHit(x, y);
                if (hit && ((TextSticker) candidate).getTopLeftIcon() != null) {
                    itemFound = true;
                    onActionListener.onFlip(candidate, true);
                    break;
                }

            }
        }

        // No icon was hit, so the listener receives the touch as a drag on the sticker chosen by
        // the gesture object.
        if (!itemFound) {
            onActionListener.onTouchDrag(sticker, ti);
            return;
        }
    }

    public boolean hasStickers() {
        return this.stickers != null && this.stickers.size() > 0;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Returns the live list, so changes made by callers affect what is drawn and hit-tested.
     */
    public ArrayList<Object> getImages() {
        return this.stickers;
    }

    /**
     * Renders the whole view into an offscreen ARGB_8888 bitmap, including the touch overlay when
     * showTouchPoints is on, then crops it to imageRect. The view must already have been drawn
     * with a bitmap, or imageRect is null.
     */
    public Bitmap getTextureBitmap() {

        Bitmap textureBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas textureBitmapCanvas = new Canvas(textureBitmap);
        draw(textureBitmapCanvas);

        return Bitmap.createBitmap(textureBitmap, imageRect.left, imageRect.top, imageRect.width(), imageRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Fits the bitmap to the view width first. A 400x300 bitmap in a 1080x1920 view gives
            // a ratio of 1.333 and newHeight 810, which fits, so imageRect is (0, 555, 1080,
            // 1365).
            float ratio = (bitmap.getWidth() * 1.0f / bitmap.getHeight() * 1.0f);
            float newHeight = (getWidth() * 1.0f / ratio);
            float newWidth = getWidth();
            imageBounds.top = (getHeight() - newHeight) / 2;
            imageBounds.bottom = (getHeight() - newHeight) / 2;
            imageBounds.left = 0;
            imageBounds.right = 0;
            // When fitted to the width the image is too tall, so it is fitted to the height and
            // centred horizontally. A 300x600 bitmap in a 1080x1920 view gives newHeight 2160,
            // which exceeds 1920, so the width becomes 960 and left 60, giving imageRect (60, 0,
            // 1020, 1920).
            if (newHeight > getHeight() * 1.0f) {
                newHeight = getHeight();
                newWidth = getHeight() * 1.0f * ratio;
                imageBounds.left = (getWidth() - newWidth) / 2;
                imageBounds.right = (getWidth() - newWidth) / 2;
                imageBounds.top = 0;
                imageBounds.bottom = 0;
                Log.e("View", getHeight() + " height : newHeight" + newHeight);
            }
            imageRect = new Rect((int) imageBounds.left, (int) imageBounds.top, (int) (newWidth + imageBounds.left), (int) (newHeight + imageBounds.top));
            // A null source rect draws the whole bitmap scaled into imageRect.
            canvas.drawBitmap(bitmap, null, imageRect, null);
            debugPaint.setColor(Color.BLUE);
        }

        canvas.save();

        // Stickers are clipped to the bitmap area unless imageRect is null or no wider than 10 px;
        // save and restore keep the clip to the sticker pass, so the touch overlay is not clipped.
        if (imageRect != null && imageRect.width() > 10) {
            canvas.clipRect(imageRect);
        }


        // Draw each sticker.
        int len = stickers.size();
        // List order is draw order, so the last entry lands on top, matching the reverse-order hit
        // tests.
        for (int i = 0; i < len; ++i) {

            if (stickers.get(i) instanceof ImageSticker) {
                ((ImageSticker) stickers.get(i)).draw(canvas);
            } else if (stickers.get(i) instanceof TextSticker) {
                ((TextSticker) stickers.get(i)).draw(canvas);
            }
        }

        canvas.restore();

        if (showTouchPoints) {
            drawTouchPoints(canvas);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch input goes to the gesture object, which calls back into findSticker,
        // bringToFront, fillTransform, transformSticker and handleTouchDown.
        return touchHandler.onTouchEvent(event);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Callbacks raised from handleTouchDown, which always passes true for the boolean arguments.
     */
    public interface OnActionListener {

        void onEdit(Object sticker, boolean isEdit);

        void onFlip(Object sticker, boolean isFlip);

        void onTouchDrag(Object sticker, Sticker.StickerTouchInfo ti);

    }
}
