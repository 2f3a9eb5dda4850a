// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.km.drawonphotolib.drawing.DrawingObject;

/**
 * One freehand stroke: it keeps the points given through onTouch (down starts, move extends, up
 * ends) and draws them on draw(Canvas). Subclasses set up the paint in style(Paint) and may draw
 * the stroke their own way in drawStroke; the paint is set up again after any setter is called.
 */
public abstract class Brush implements DrawingObject {
    protected final Path path = new Path();
    private final Paint paint = new Paint();
    private final int style;
    private int color = Color.BLACK;
    private float strokeWidth = 10;
    private float blur;
    private int pattern;
    private boolean changed = true;
    private float lastX, lastY;

    protected Brush(int style) {
        this.style = style;
    }

    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    extend(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                extend(x, y);
                return;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                return;
        }
        lastX = x;
        lastY = y;
        onPoint(x, y);
    }

    // Smooths the stroke by curving through the midpoints of the touched points.
    private void extend(float x, float y) {
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
        onPoint(x, y);
    }

    /** Called with each touched point after the path took it; the spray puts its dots here. */
    protected void onPoint(float x, float y) {
    }

    public void draw(Canvas canvas) {
        if (changed) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);
            style(paint);
            changed = false;
        }
        drawStroke(canvas, paint);
    }

    /** Sets up the paint for this style; the base has colour, width, round joins and caps. */
    protected void style(Paint paint) {
    }

    protected void drawStroke(Canvas canvas, Paint paint) {
        canvas.drawPath(path, paint);
    }

    /** Marks the paint for setting up again before the next draw. */
    protected void changed() {
        changed = true;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        changed();
    }

    public int getStrokeWidth() {
        return (int) strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        changed();
    }

    public float getBlur() {
        return blur;
    }

    /** The blur radius; the blur brush uses it, the others keep it for the next brush. */
    public void setBlur(float blur) {
        this.blur = blur;
        changed();
    }

    public int getPattern() {
        return pattern;
    }

    /** Picks the shape or tile of the pattern brushes; the others keep it for the next brush. */
    public void setPattern(int pattern) {
        this.pattern = pattern;
        changed();
    }

    public int getStyle() {
        return style;
    }

    @Override
    public int getImageSet() {
        return getStrokeWidth();
    }

    @Override
    public int getImageLevel() {
        return Color.alpha(color);
    }

    @Override
    public float getImageHeight() {
        return blur;
    }

    @Override
    public int getImageWidth() {
        return style;
    }

    @Override
    public int getImageXPos() {
        return pattern;
    }
}
