// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * A stroke filled with a small repeated tile drawn in the brush colour over a pale wash of it; the
 * pattern number picks checks, diagonal lines or dots.
 */
public class TextureBrush extends Brush {
    private final float density;
    private Paint.Cap cap = Paint.Cap.ROUND;

    public TextureBrush(Context context) {
        super(BrushStyle.TEXTURE);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setStrokeCap(Paint.Cap cap) {
        this.cap = cap;
        changed();
    }

    @Override
    protected void style(Paint paint) {
        paint.setStrokeCap(cap);
        paint.setShader(new BitmapShader(tile(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    private Bitmap tile() {
        int size = Math.max(4, Math.round(8 * density));
        float half = size / 2f;
        Bitmap tile = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        int color = getColor();
        canvas.drawColor(Color.argb(Color.alpha(color) / 3, Color.red(color), Color.green(color),
                Color.blue(color)));
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(color);
        switch (Math.abs(getPattern()) % 3) {
            case 1:
                ink.setStrokeWidth(half / 2);
                canvas.drawLine(0, size, size, 0, ink);
                break;
            case 2:
                canvas.drawCircle(half, half, half / 2, ink);
                break;
            default:
                canvas.drawRect(0, 0, half, half, ink);
                canvas.drawRect(half, half, size, size, ink);
        }
        return tile;
    }
}
