// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.settings;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * The last brush's settings, handed back to the brush panel so it starts from them. The setters
 * take DrawingObject's five values in the same order: width, alpha, hardness, style, pattern.
 */
public class BrushSettings {
    private int width = 10;
    private int alpha = 255;
    private int hardness;
    private int style = BrushStyle.PEN;
    private int pattern;

    public void setImageSet(int width) {
        this.width = width;
    }

    public void setImageLevel(int alpha) {
        this.alpha = alpha;
    }

    public void setImageHeight(int hardness) {
        this.hardness = hardness;
    }

    public void setImageWidth(int style) {
        this.style = style;
    }

    public void setImageXPos(int pattern) {
        this.pattern = pattern;
    }

    public int getWidth() {
        return width;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getHardness() {
        return hardness;
    }

    public int getStyle() {
        return style;
    }

    public int getPattern() {
        return pattern;
    }
}
