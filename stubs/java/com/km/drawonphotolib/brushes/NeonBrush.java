// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** A neon tube: a white core over a wide blurred halo in the brush colour. */
public class NeonBrush extends GlowBrush {
    public NeonBrush() {
        super(BrushStyle.NEON, true);
    }
}
