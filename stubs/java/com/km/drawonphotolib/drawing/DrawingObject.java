// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.drawing;

/**
 * A brush's five settings under the library's names: stroke width, alpha of its colour,
 * hardness (the blur), style (a BrushStyle constant) and pattern.
 */
public interface DrawingObject {
    int getImageSet();

    int getImageLevel();

    float getImageHeight();

    int getImageWidth();

    int getImageXPos();
}
