// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushstyles;

/**
 * Receives the brush chosen in the brush panel; the brush is a brushes.Brush and a
 * drawing.DrawingObject.
 */
public interface BrushStyleListener {
    void onDrawingObject(Object brush);
}
