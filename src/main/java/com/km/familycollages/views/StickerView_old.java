/*
 * A collage canvas that stacks sticker images, a fitted background bitmap, template slot buttons,
 * text and shape stickers and freehand brush strokes, and routes touches either to brush drawing
 * or to a GestureController. In drawing mode a down event creates a brush for brushStyle, moves
 * feed it, and the up pushes it onto undoStack; undo and redo move strokes between two stacks.
 * Otherwise a press on an unlocked template slot calls the button listener, and other touches go
 * to the gesture controller, which calls back the hit test, selection and transform methods here.
 * fitBitmap fills imageBounds, which loadTemplate and mapPointToBitmap depend on.
 */
package com.km.familycollages.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.km.drawonphotolib.brushes.BlurBrush;
import com.km.drawonphotolib.brushes.Brush;
import com.km.drawonphotolib.brushes.ChainBrush;
import com.km.drawonphotolib.brushes.ChalkBrush;
import com.km.drawonphotolib.brushes.CrayonBrush;
import com.km.drawonphotolib.brushes.DashBrush;
import com.km.drawonphotolib.brushes.DotBrush;
import com.km.drawonphotolib.brushes.GlowBrush;
import com.km.drawonphotolib.brushes.GradientBrush;
import com.km.drawonphotolib.brushes.MarkerBrush;
import com.km.drawonphotolib.brushes.NeonBrush;
import com.km.drawonphotolib.brushes.PatternBrush;
import com.km.drawonphotolib.brushes.PenBrush;
import com.km.drawonphotolib.brushes.SketchBrush;
import com.km.drawonphotolib.brushes.SolidBrush;
import com.km.drawonphotolib.brushes.SprayBrush;
import com.km.drawonphotolib.brushes.StampBrush;
import com.km.drawonphotolib.brushes.StripeBrush;
import com.km.drawonphotolib.brushes.TextureBrush;
import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.familycollages.CollageConfig;
import com.km.familycollages.R;
import com.km.familycollages.TemplateSticker;
import com.km.familycollages.listeners.OnUpdateListener;
import com.km.familycollages.listeners.OnViewLoadedListener;
import com.km.familycollages.utils.GestureController;
import com.km.familycollages.utils.StickerImage;
import com.km.familycollages.utils.StickerShape;
import com.km.familycollages.utils.StickerText;

import java.util.ArrayList;
import java.util.List;

public class StickerView_old extends View implements GestureController.GestureListener {
    private Bitmap bitmap;
    /**
     * Finished strokes, all redrawn on every frame in the order they were made.
     */
    private List<Brush> undoStack = new ArrayList<>();
    private ArrayList<Brush> redoStack;
    /**
     * Set while the view is captured for saving; onDraw then clears the background.
     */
    public boolean zoomed = false;
    public ArrayList<Object> history;
    public Rect clipBounds = null;
    /**
     * Bits read in getPositionAndScale: with 0x2 clear the third flag passed is true and the fifth
     * false, and bit 0x1 sets the eighth; the default 0x1 gives true, false, true.
     */
    private int alignFlags = 0x1;
    /**
     * Copy of the latest touch state from the gesture callbacks, used only to draw guides.
     */
    private GestureController.TouchPoint touchPoint = new GestureController.TouchPoint();
    private Paint guidePaint = new Paint();
    private boolean showGuides = true;
    /**
     * Holds StickerImage, StickerText and StickerShape objects; within each kind the list order is
     * the drawing order, and later entries are hit first.
     */
    private ArrayList<Object> stickerObjects = new ArrayList<Object>();
    private GestureController gestureController = new GestureController(this);
    /**
     * Insets of the fitted bitmap from fitBitmap, not a rectangle: top equals bottom and left
     * equals right.
     */
    public RectF imageBounds = new RectF();
    private Bitmap templateBitmap;
    private int templateId;

    /**
     * One slot per template rect, each with a 1-based index and the slot count.
     */
    public ArrayList<TemplateSticker> templateStickers = new ArrayList<>();
    private boolean isLocked = false;

    private boolean drawHandMode;

    public Paint brushPaint;

    private Brush currentBrush;
    private int defaultColor = Color.WHITE;
    private int brushColor;
    private int brushSize;
    private int brushWidth = 10;
    public Path brushPath;
    private OnTapListener tapListener;
    private OnButtonClickListener buttonClickListener;
    private int brushStyle, drawColor;
    private float drawBlur;
    private int drawPattern;
    OnUpdateListener updateListener;
    private OnViewLoadedListener viewLoadedListener;
    Context context;

    public StickerView_old(Context context) {
        // Chains to the three-argument constructor, which already runs initPaint, so it runs again
        // here and replaces the paint, path, history and redoStack with fresh ones.
        this(context, null);
        this.context=context;
        initPaint();
    }

    public StickerView_old(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
        initPaint();
    }

    public StickerView_old(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initPaint();
    }

    /**
     * Draws a green circle at each of up to two active touch points, with radius 40 times the
     * point's radius value (1.5 gives 60 px), and joins two points with a thicker line.
     */
    private void drawGuides(Canvas canvas) {
        if (touchPoint.isActive()) {
            guidePaint.setColor(Color.GREEN);
            guidePaint.setStrokeWidth(1);
            guidePaint.setStyle(Paint.Style.STROKE);
            guidePaint.setAntiAlias(true);

            float[] x = touchPoint.getXs();
            float[] y = touchPoint.getYs();
            float[] r = touchPoint.getRadii();
            int n = Math.min(touchPoint.getCount(), 2);
            for (int i = 0; i < n; i++)
                canvas.drawCircle(x[i], y[i], 20 * r[i] * 2, guidePaint);
            if (n == 2) {
                guidePaint.setStrokeWidth(2);
                canvas.drawLine(x[0], y[0], x[1], y[1], guidePaint);
            }
        }
    }

    public int setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
        return 0;
    }

    /**
     * Called with the view's size, subtracting both insets leaves the fitted bitmap size; dividing
     * that by the bitmap's size gives the display scale, which scales the ratio arguments as
     * bitmap-pixel coordinates before the insets are added. Example: view 1000x800, bitmap
     * 2000x1000, top inset 150: x = 1000, y = 500, scale 0.5, so point (400, 200) maps to (200,
     * 250). Needs a bitmap and an up-to-date imageBounds.
     */
    public PointF mapPointToBitmap(Point point, float xRatio, float yRatio) {
        PointF p = new PointF();
        Bitmap bitmap = getBitmap();
        float x = point.x;
        float y = point.y;
        int iHeight = bitmap.getHeight();
        int iWidth = bitmap.getWidth();
        y -= imageBounds.top * 2;
        x -= imageBounds.left * 2;
        p.x = imageBounds.left + (((1f * (int) x) / (1f * iWidth)) * 1f) * xRatio;
        p.y = imageBounds.top + (((1f * (int) y) / (1f * iHeight)) * 1f) * yRatio;
        return p;
    }

    @Override
    public Object getDraggableObjectAtPoint(GestureController.TouchPoint touchPoint) {
        Log.e("test", "getDraggableObjectAtPoint");
        float x = touchPoint.getX(), y = touchPoint.getY();
        int n = stickerObjects.size();
        for (int i = n - 1; i >= 0; i--) {
            Object obj = stickerObjects.get(i);
            if (obj instanceof StickerText) {
                Log.e("test", "getDraggableObjectAtPoint TextObject");

                if (((StickerText) obj).containsPoint(x, y)) {
                    return obj;
                }
            }
        }

        for (int i = n - 1; i >= 0; i--) {
            Object obj = stickerObjects.get(i);
            if (obj instanceof StickerShape) {
                if (((StickerShape) obj).containsPoint(x, y)) {
                    Log.e("test", "getDraggableObjectAtPoint Image");
                    return obj;
                }
            }
        }

        for (int i = n - 1; i >= 0; i--) {
            Object obj = stickerObjects.get(i);
            if (obj instanceof StickerImage) {
                if (((StickerImage) obj).isTouchable()) {
                    if (((StickerImage) obj).containsPoint(x, y)) {
                        Log.e("test", "getDraggableObjectAtPoint Image");
                        return obj;
                    }
                }
            }
        }

        // This pass also accepts images that are not touchable, so they can still be picked when
        // no touchable image is under the point.
        for (int i = n - 1; i >= 0; i--) {
            Object obj = stickerObjects.get(i);
            if (obj instanceof StickerImage) {
                if (((StickerImage) obj).containsPoint(x, y)) {
                    Log.e("test", "getDraggableObjectAtPoint Image");
                    return obj;
                }
            }
        }

        return null;
    }

    /**
     * Sets up the round, anti-aliased stroke paint at brushWidth (10) in white for brushPath, and
     * creates the redo list that undo and redo need.
     */
    public void initPaint() {
        setBackgroundResource(R.drawable.bg_main);
        brushPaint = new Paint();

        brushPaint.setStrokeWidth(brushWidth);
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setColor(defaultColor);

        brushPath = new Path();
        history = new ArrayList<>();
        redoStack = new ArrayList<>();
    }

    /**
     * stickerIndex is the 0-based list position, while each slot's own index field is 1-based.
     */
    public void lockTemplateSticker(int stickerIndex) {
        templateStickers.get(stickerIndex).locked = true;
    }

    /**
     * Writes the view's size into sizes and fits this.bitmap, not the bitmap argument, so
     * setBitmap must have been called first; each rect's centre is then mapped to view coordinates
     * for a new slot. Before layout the size is 0 and every slot lands at (0, 0), which is why
     * onSizeChanged signals when the view has a size.
     */
    public void loadTemplate(int templateId, Bitmap bitmap, Point sizes) {
        this.templateId = templateId;
        templateBitmap = bitmap;
        sizes.x = getWidth();
        sizes.y = getHeight();
        fitBitmap();
        templateStickers.clear();
        float[][] rects = getTemplateRects(templateId);
        for (int i = 0; i < rects.length; i++) {
            PointF xy = mapPointToBitmap(sizes, rects[i][0], rects[i][1]);
            TemplateSticker sticker = new TemplateSticker(bitmap, xy.x, xy.y);
            sticker.index = i + 1;
            sticker.count = rects.length;
            templateStickers.add(sticker);
        }
    }

    /**
     * The slots of a template: centre x and y (then width and height) in the bitmap's pixels.
     */
    protected float[][] getTemplateRects(int templateId) {
        return CollageConfig.getTemplateRects(templateId);
    }

    /**
     * Acts only on the last object, which is the newest or most recently selected one; the list
     * must not be empty. A null rect resets a last image's bounds; otherwise a last object that is
     * not an image is handled as text.
     */
    public void applyImageBounds(Context context, RectF rectF) {
        Resources resources = context.getResources();
        int n = stickerObjects.size();
        Log.e("Stickerview", "Image Size:" + stickerObjects.size());
        Log.e("Stickerview", "Rect:" + rectF);

        if (rectF == null) {
            if ((stickerObjects.get(n - 1) instanceof StickerImage)) {
                ((StickerImage) stickerObjects.get(n - 1)).resetBounds(resources);
            }
        } else {
            if ((stickerObjects.get(n - 1) instanceof StickerImage)) {
                ((StickerImage) stickerObjects.get(n - 1)).applyBounds(resources, rectF);
            } else {
                ((StickerText) stickerObjects.get(n - 1)).applyBounds(resources, rectF);
            }
        }
    }

    /**
     * With setDefault, only the last object is placed, and only if it is a shape.
     */
    public void applyPosition(Context context, boolean setDefault, int[] position) {
        Resources resources = context.getResources();
        // Like applyImageBounds, an empty list makes get(n - 1) throw.
        int n = stickerObjects.size();
        if (setDefault) {
            if ((stickerObjects.get(n - 1) instanceof StickerShape)) {
                ((StickerShape) stickerObjects.get(n - 1)).applyPosition(resources, position);
            }
        } else {
            // Scans from the start and stops at the first shape or text entry that shows its
            // border or is the last entry.
            for (int i = 0; i < stickerObjects.size(); i++) {
                if ((stickerObjects.get(i) instanceof StickerShape)) {
                    if (((StickerShape) stickerObjects.get(i)).isShowBorder() || (stickerObjects.size() == (i + 1))) {
                        ((StickerShape) stickerObjects.get(i)).applyPosition(resources, position);
                        break;
                    }
                } else if (stickerObjects.get(i) instanceof StickerText) {
                    if (((StickerText) stickerObjects.get(i)).isShowBorder() || (stickerObjects.size() == (i + 1))) {
                        ((StickerShape) stickerObjects.get(i)).applyPosition(resources, position);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Appended at the end, so it is drawn last within its kind and hit first.
     */
    public void addObject(Object object) {
        stickerObjects.add(object);
    }

    @Override
    public void selectObject(Object object, GestureController.TouchPoint touchPoint) {
        this.touchPoint.set(touchPoint);
        Log.e("test", "selectObject");
        if (object != null) {
            // Move the selected object to the top of the drawing order.
            stickerObjects.remove(object);
            stickerObjects.add(object);
        }
        invalidate();
    }

    @Override
    public void getPositionAndScale(Object object, StickerImage.PositionListener positionListener) {
        Log.e("test", "getPositionAndScale");
        if (object instanceof StickerText) {
            StickerText o = (StickerText) object;
            positionListener.onPosition(o.getCenterX(), o.getCenterY(), (alignFlags & 0x2) == 0, (o.getScaleX() + o.getScaleY()) / 2, (alignFlags & 0x2) != 0, o.getScaleX(), o.getScaleY(), (alignFlags & 0x1) != 0, o.getRotation());
        } else if (object instanceof StickerShape) {
            StickerShape o = (StickerShape) object;
            positionListener.onPosition(o.getCenterX(), o.getCenterY(), (alignFlags & 0x2) == 0, (o.getScaleX() + o.getScaleY()) / 2, (alignFlags & 0x2) != 0, o.getScaleX(), o.getScaleY(), (alignFlags & 0x1) != 0, o.getRotation());
        } else {
            StickerImage o = (StickerImage) object;
            positionListener.onPosition(o.getCenterX(), o.getCenterY(), (alignFlags & 0x2) == 0, (o.getScaleX() + o.getScaleY()) / 2, (alignFlags & 0x2) != 0, o.getScaleX(), o.getScaleY(), (alignFlags & 0x1) != 0, o.getRotation());
        }
    }

    @Override
    public boolean setPositionAndScale(Object object, StickerImage.PositionListener positionListener, GestureController.TouchPoint touchPoint) {
        this.touchPoint.set(touchPoint);
        Log.e("test", "setPositionAndScale");
        boolean updated;
        if (object instanceof StickerImage) {
            updated = ((StickerImage) object).applyTransform(positionListener);
        } else if (object instanceof StickerText) {
            updated = ((StickerText) object).applyTransform(positionListener);
        } else {
            updated = ((StickerShape) object).applyTransform(positionListener);
        }
        if (updated) {
            invalidate();
        }
        return updated;
    }

    /**
     * Moves the newest stroke onto redoStack and does nothing when there is none. Example: strokes
     * A, B, C; undo leaves A, B drawn with C on redoStack, and redo puts C back.
     */
    public void undo() {
        Log.e("StickerViewOld", "Size:" + undoStack.size());
        if (undoStack.size() > 0) {
            redoStack.add(undoStack.remove(undoStack.size() - 1));
            invalidate();
        }
    }

    /**
     * For an image, every slot whose index equals the image's template index is unlocked, so its
     * button is drawn and pressable again, and the update listener, which must be set, gets the
     * image's label.
     */
    public void removeObject(Object object) {
        StickerImage image = null;
        if (object instanceof StickerImage) {
            image = (StickerImage) object;
            // Unlock the template slot this image was placed in.
            for (TemplateSticker s : templateStickers) {
                if (s.index == image.getTemplateIndex()) {
                    s.locked = false;
                }
            }
            updateListener.onUpdate(image.getLabel());
        }
        stickerObjects.remove(object);

        invalidate();
    }

    @Override
    public void notifyTap(Object object, GestureController.TouchPoint touchPoint) {
        tapListener.onTap(object, touchPoint);
    }

    public void redo() {
        if (redoStack.size() > 0) {
            undoStack.add(redoStack.remove(redoStack.size() - 1));
            invalidate();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBrushColor() {
        return brushColor;
    }

    public int getBrushSize() {
        return brushSize;
    }

    /**
     * Returns the live list, so changes to it show up in drawing and hit tests directly.
     */
    public ArrayList<Object> getImages() {
        return stickerObjects;
    }

    /**
     * Fits the bitmap into the view, centred with its aspect ratio kept: imageBounds gets the
     * insets, and the returned rect is where the bitmap is drawn. Drawing and loadTemplate (which
     * runs before the first draw) both use it.
     */
    private Rect fitBitmap() {
        // Requires a bitmap; example: view 1000x800, bitmap 2000x1000 gives ar 2, height 500, top
        // inset 150.
        float ar = bitmap.getWidth()*1f/bitmap.getHeight()*1f;
        float newHeight = ((getWidth()*1f) / ar);
        float newWidth = getWidth();
        imageBounds.top = (getHeight() - newHeight) / 2;
        imageBounds.bottom = (getHeight() - newHeight) / 2;
        imageBounds.left = 0;
        imageBounds.right = 0;
        // Example: bitmap 1000x2000 in 1000x800 gives ar 0.5, width 400, left inset 300.
        if(newHeight > getHeight()*1f) {
            newHeight = getHeight();
            newWidth = ((getHeight()*1f) * ar);
            imageBounds.left = (getWidth() - newWidth) / 2;
            imageBounds.right = (getWidth() - newWidth) / 2;
            imageBounds.top = 0;
            imageBounds.bottom = 0;
            Log.e("View", getHeight() + " height : newHeight" + newHeight);
        }
        // Right and bottom come from the insets plus the fitted size.
        return new Rect((int) imageBounds.left, (int) imageBounds.top, (int) (imageBounds.left + newWidth), (int) (imageBounds.top + newHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The capture for saving (zoomed) leaves out the view's background, so that the border
        // around the fitted bitmap stays transparent and can be cropped away.
        if (zoomed) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        int i, n = stickerObjects.size();
        // Images come first, so the fitted bitmap drawn next covers them except where its pixels
        // are transparent.
        for (i = 0; i < n; i++) {
            try {
                if (stickerObjects.get(i) instanceof StickerImage) {
                    ((StickerImage) stickerObjects.get(i)).draw(canvas);
                }
            }catch (Exception e){
                Log.v("KM","Error drawing");
            }
        }

        if (bitmap != null) {
            Rect targetRect = fitBitmap();
            // No save or restore surrounds this clip, so the slots, text, shapes, strokes and
            // guides drawn after it are all limited to the fitted bitmap's rect.
            canvas.clipRect(targetRect);
            canvas.drawBitmap(bitmap, null, targetRect, null);
        }

        // Locked slots are hidden; removeObject unlocks them again.
        for (i = 0; i < templateStickers.size(); i++) {
            if (!templateStickers.get(i).locked)
                templateStickers.get(i).draw(canvas);
        }

        // Text and shapes are drawn over the bitmap and slots, in list order.
        for (i = 0; i < n; i++) {
            if (stickerObjects.get(i) instanceof StickerText) {
                ((StickerText) stickerObjects.get(i)).draw(canvas);
            } else if (stickerObjects.get(i) instanceof StickerShape) {
                ((StickerShape) stickerObjects.get(i)).draw(canvas);
            }
        }

        // Finished strokes first, then the stroke in progress on top.
        for (Brush brush : undoStack) {
            brush.draw(canvas);
        }
        if (currentBrush != null) {
            currentBrush.draw(canvas);
        }
        canvas.drawPath(brushPath, brushPaint);

        if (showGuides)
            drawGuides(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reports readiness only once the view has a non-zero size, which loadTemplate needs; the
        // listener must be set before the first layout.
        if (w > 0 && h > 0) {
            viewLoadedListener.onViewLoaded();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In drawing mode every event is consumed and the view redraws after each one.
        if (drawHandMode) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Start a new stroke with the brush matching the selected style.
                    if (brushStyle == BrushStyle.PEN) {
                        currentBrush = new PenBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);

                    } else if (brushStyle == BrushStyle.SKETCH) {
                        currentBrush = new SketchBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);

                    } else if (brushStyle == BrushStyle.CHALK) {
                        currentBrush = new ChalkBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);

                    } else if (brushStyle == BrushStyle.CRAYON) {
                        currentBrush = new CrayonBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);

                    } else if (brushStyle == BrushStyle.SPRAY) {
                        // Spray and gradient brushes get the view size, blur gets drawBlur, and
                        // pattern, stamp, stripe, chain and texture get drawPattern; a style not
                        // listed leaves currentBrush unchanged, so later moves and the up go to
                        // whatever brush it held.
                        currentBrush = new SprayBrush(getWidth(), getHeight());
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);

                    } else if (brushStyle == BrushStyle.GRADIENT) {
                        currentBrush = new GradientBrush(getWidth(), getHeight());
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);

                    } else if (brushStyle == BrushStyle.BLUR) {

                        currentBrush = new BlurBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        ((BlurBrush) currentBrush).setBlur(drawBlur);
                        currentBrush.onTouch(event);


                    } else if (brushStyle == BrushStyle.SOLID) {
                        currentBrush = new SolidBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);


                    } else if (brushStyle == BrushStyle.DASH) {
                        currentBrush = new DashBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);


                    } else if (brushStyle == BrushStyle.DOT) {
                        currentBrush = new DotBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);


                    } else if (brushStyle == BrushStyle.GLOW) {
                        currentBrush = new GlowBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);


                    } else if (brushStyle == BrushStyle.NEON) {
                        currentBrush = new NeonBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);


                    } else if (brushStyle == BrushStyle.MARKER) {
                        currentBrush = new MarkerBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        currentBrush.onTouch(event);


                    } else if (brushStyle == BrushStyle.PATTERN) {
                        currentBrush = new PatternBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        ((PatternBrush) currentBrush).setPattern(drawPattern);
                        currentBrush.onTouch(event);


                    } else if (brushStyle == BrushStyle.STAMP) {
                        currentBrush = new StampBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        ((StampBrush) currentBrush).setPattern(drawPattern);
                        currentBrush.onTouch(event);


                    } else if (brushStyle == BrushStyle.STRIPE) {
                        currentBrush = new StripeBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        ((StripeBrush) currentBrush).setPattern(drawPattern);
                        currentBrush.onTouch(event);


                    } else if (brushStyle == BrushStyle.CHAIN) {
                        currentBrush = new ChainBrush();
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        ((ChainBrush) currentBrush).setPattern(drawPattern);
                        currentBrush.onTouch(event);


                    } else if (brushStyle == BrushStyle.TEXTURE) {
                        currentBrush = new TextureBrush(context);
                        currentBrush.setColor(drawColor);
                        currentBrush.setStrokeWidth(brushWidth);
                        ((TextureBrush) currentBrush).setPattern(drawPattern);
                        ((TextureBrush) currentBrush).setStrokeCap(Paint.Cap.ROUND);
                        currentBrush.onTouch(event);


                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move before any down has no brush to feed and is ignored.
                    if (currentBrush != null) {
                        currentBrush.onTouch(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (currentBrush != null) {
                        undoStack.add(currentBrush);
                        // A new stroke ends what redo could bring back.
                        redoStack.clear();
                        // The brush is already on undoStack; this final point still reaches it,
                        // since the stack holds the same object.
                        currentBrush.onTouch(event);
                        currentBrush = null;
                    }
                    break;
            }
            invalidate();
            return true;
        } else {
            // Outside drawing mode, a press on an unlocked template slot is reported with the
            // template id and the 1-based slot index, and the gesture is not started.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                float y = event.getY();
                for (int i = 0; i < templateStickers.size(); i++) {
                    TemplateSticker sticker = templateStickers.get(i);
                    // The first matching slot in list order wins; locked slots do not respond.
                    if (sticker != null && sticker.contains(x, y) && !sticker.locked) {
                        Log.e("View", "button 1 clicked");
                        buttonClickListener.onButtonClick(templateId, sticker.index);
                        return true;
                    }
                }
            }
            // Any other touch, including a down outside the slots, is left to the gesture
            // controller.
            return gestureController.onTouchEvent(event);
        }
    }

    /**
     * Affects only brushPaint, used for brushPath; brushes created on touch take their color from
     * drawColor instead.
     */
    public void setBrushColor(int color) {
        brushColor = color;
        brushPaint.setColor(color);
        invalidate();
    }

    /**
     * Like setBrushColor, this leaves brushWidth, and so the width of new strokes, unchanged.
     */
    public void setBrushSize(int size) {
        brushSize = size;
        brushPaint.setStrokeWidth(size);
        invalidate();
    }

    public void setDrawHandMode(boolean drawHandMode) {
        this.drawHandMode = drawHandMode;
    }

    public void setDrawingObject(Object obj) {
        // The given brush becomes currentBrush and is drawn each frame until the next down
        // replaces it; its color, width, blur, pattern and style set up every brush created
        // afterwards.
        currentBrush = (Brush) obj;
        drawColor = currentBrush.getColor();
        brushWidth = currentBrush.getStrokeWidth();
        drawBlur = currentBrush.getBlur();
        drawPattern = currentBrush.getPattern();
        brushStyle = currentBrush.getStyle();

    }

    /**
     * Same effect as setDrawHandMode.
     */
    public void setFreHandDrawMode(boolean drawHandMode) {
        this.drawHandMode = drawHandMode;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    public void setOnViewLoaded(OnViewLoadedListener listener) {
        viewLoadedListener = listener;
    }

    public void setUpdateListener(OnUpdateListener listener) {
        updateListener = listener;
    }

    public interface OnButtonClickListener {
        /**
         * slotIndex is the slot's 1-based index.
         */
        void onButtonClick(int templateId, int slotIndex);
    }

    public interface OnTapListener {
        /**
         * Receives whatever object the gesture controller reports for the tap, along with its
         * touch state.
         */
        void onTap(Object obj, GestureController.TouchPoint touchPoint);
    }
}
