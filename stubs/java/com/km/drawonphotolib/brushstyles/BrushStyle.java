// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushstyles;

/**
 * The brush styles, one per brush class; the values also index the brush panel's style row.
 */
public final class BrushStyle {
    public static final int PEN = 0;
    public static final int SKETCH = 1;
    public static final int CHALK = 2;
    public static final int CRAYON = 3;
    public static final int SPRAY = 4;
    public static final int GRADIENT = 5;
    public static final int BLUR = 6;
    public static final int SOLID = 7;
    public static final int DASH = 8;
    public static final int DOT = 9;
    public static final int GLOW = 10;
    public static final int NEON = 11;
    public static final int MARKER = 12;
    public static final int PATTERN = 13;
    public static final int STAMP = 14;
    public static final int STRIPE = 15;
    public static final int CHAIN = 16;
    public static final int TEXTURE = 17;

    private BrushStyle() {
    }
}
