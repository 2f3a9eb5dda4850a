// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

import java.util.Arrays;
import java.util.Random;

/**
 * Random dots around each touched point, within the stroke width. The dots are chosen when the
 * point is touched, so every redraw shows the same ones; dots outside the view are dropped.
 */
public class SprayBrush extends Brush {
    private final int viewWidth, viewHeight;
    private final Random random = new Random();
    private float[] dots = new float[256];
    private int dotCount;

    public SprayBrush(int viewWidth, int viewHeight) {
        super(BrushStyle.SPRAY);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    protected void onPoint(float x, float y) {
        float radius = Math.max(4, getStrokeWidth() * 1.5f);
        for (int i = Math.max(8, getStrokeWidth()); i > 0; i--) {
            double angle = random.nextDouble() * 2 * Math.PI;
            double r = radius * Math.sqrt(random.nextDouble());
            float dotX = x + (float) (r * Math.cos(angle));
            float dotY = y + (float) (r * Math.sin(angle));
            if (viewWidth > 0 && (dotX < 0 || dotX > viewWidth || dotY < 0 || dotY > viewHeight)) {
                continue;
            }
            if (dotCount + 2 > dots.length) {
                dots = Arrays.copyOf(dots, dots.length * 2);
            }
            dots[dotCount++] = dotX;
            dots[dotCount++] = dotY;
        }
    }

    @Override
    protected void style(Paint paint) {
        paint.setStrokeWidth(Math.max(1.5f, getStrokeWidth() / 8f));
    }

    @Override
    protected void drawStroke(Canvas canvas, Paint paint) {
        canvas.drawPoints(dots, 0, dotCount, paint);
    }
}
