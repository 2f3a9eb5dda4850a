/*
 * A PointF with a pointType tag defaulting to 0; the constructor also sets up a blue fill Paint,
 * and radius is 20.
 */
package com.km.familycollages.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

public class ControlPoint extends PointF {
    private Paint paint;
    private int radius = 20;

    public int pointType = 0;

    public ControlPoint() {
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
    }
}
