// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * A stroke coloured by a gradient laid over the whole view, from the brush colour in the top left
 * corner to the colour a third of the way round the colour wheel in the bottom right.
 */
public class GradientBrush extends Brush {
    private final int viewWidth, viewHeight;

    public GradientBrush(int viewWidth, int viewHeight) {
        super(BrushStyle.GRADIENT);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    protected void style(Paint paint) {
        float[] hsv = new float[3];
        Color.colorToHSV(getColor(), hsv);
        hsv[0] = (hsv[0] + 120) % 360;
        int end = Color.HSVToColor(Color.alpha(getColor()), hsv);
        paint.setShader(new LinearGradient(0, 0, Math.max(viewWidth, 1), Math.max(viewHeight, 1),
                getColor(), end, Shader.TileMode.CLAMP));
    }
}
