/*
 * A view that draws one bitmap scaled to fit inside it, centred with its aspect ratio kept, over
 * the bg_main background. Each draw recomputes the fit from the current view size and stores the
 * side insets in the public imageBounds for callers.
 */
package com.km.familycollages.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.km.familycollages.R;

public class EffectsView extends View {
    private Bitmap bitmap;
    public RectF imageBounds = new RectF();

    public EffectsView(Context context) {
        this(context, null);
        setBackgroundResource(R.drawable.bg_main);
    }

    public EffectsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setBackgroundResource(R.drawable.bg_main);
    }

    public EffectsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.bg_main);
    }

    /**
     * Keeps the reference as given and schedules a redraw; the result is always 0.
     */
    public int setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
        return 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no bitmap only the background is drawn.
        if(bitmap!=null) {
            // Fit the bitmap into the view while keeping its aspect ratio.
            float ar = bitmap.getWidth()*1f/bitmap.getHeight()*1f;
            // Start from full width; example: view 1000x800, bitmap 2000x1000 gives ar 2, height
            // 500, top and bottom inset 150.
            float newHeight = ((getWidth()*1f) / ar);
            float newWidth = getWidth();
            // Top and bottom hold the same inset, not coordinates, and likewise left and right.
            imageBounds.top = (getHeight() - newHeight) / 2;
            imageBounds.bottom = (getHeight() - newHeight) / 2;
            imageBounds.left = 0;
            imageBounds.right = 0;
            // Too tall for full width, so fit by height; example: bitmap 1000x2000 in 1000x800
            // gives ar 0.5, width 400, left and right inset 300.
            if(newHeight > getHeight()*1f) {
                newHeight = getHeight();
                newWidth = ((getHeight()*1f) * ar);
                imageBounds.left = (getWidth() - newWidth) / 2;
                imageBounds.right = (getWidth() - newWidth) / 2;
                imageBounds.top = 0;
                imageBounds.bottom = 0;
                Log.e("View", getHeight() + " height : newHeight" + newHeight);
            }

            // The rect's right and bottom come from the insets plus the fitted size, not from
            // imageBounds.right or bottom.
            Rect targetRect = new Rect((int) imageBounds.left, (int) imageBounds.top, (int) (imageBounds.left + newWidth), (int) (imageBounds.top + newHeight));
            // A null source rect draws the whole bitmap, scaled into the target.
            canvas.drawBitmap(bitmap, null, targetRect, null);
        }
    }
}
