/*
 * Checks each frame drawable in CollageConfig's mother, father and frame sets against
 * CollageAssets. There must be one outline polygon per anchor point, each outline must contain its
 * anchor, and the art must be transparent at the anchor and opaque at an edge point.
 */
package com.km.familycollages.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.Region;

import com.km.familycollages.CollageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollageAssetsTest {

	@Test
	public void everyShapedFrameHasAnOutlineAroundEachAnchorAndIsOpenThere() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int[][] sets = { CollageConfig.motherCollages, CollageConfig.fatherCollages, CollageConfig.frameImages };
		for (int[] frames : sets) {
			for (int frame : frames) {
				String name = res.getResourceEntryName(frame);
				float[][] anchors = CollageAssets.getCollageLayout(frame);
				float[][][] shapes = CollageAssets.getCollageShapes(frame);
				assertNotNull(name, anchors);
				// Anchors and shapes pair by index, so their counts must match.
				assertEquals(name, anchors.length, shapes.length);
				Bitmap art = BitmapFactory.decodeResource(res, frame);
				// ORing the two alpha bytes yields 0xff when at least one of them is fully opaque:
				// the top-centre or the bottom-left edge pixel.
				assertEquals(0xff, art.getPixel(art.getWidth() / 2, 0) >>> 24 | art.getPixel(0, art.getHeight() - 1) >>> 24);
				for (int i = 0; i < anchors.length; i++) {
					Path outline = new Path();
					// The path starts at the first point, then lineTo visits every point again,
					// the first one included; filling it into a Region treats the shape as closed.
					outline.moveTo(shapes[i][0][0], shapes[i][0][1]);
					for (float[] point : shapes[i]) {
						outline.lineTo(point[0], point[1]);
					}
					Region region = new Region();
					// The 480 x 800 clip region bounds the filled area, so anchors are expected
					// within that space.
					region.setPath(outline, new Region(0, 0, 480, 800));
					assertTrue(name + " slot " + i, region.contains((int) anchors[i][0], (int) anchors[i][1]));
					// The art must be fully transparent at the anchor, where the photo shows
					// through.
					assertEquals(name + " slot " + i, 0, art.getPixel((int) anchors[i][0], (int) anchors[i][1]) >>> 24);
				}
			}
		}
		// A grid thumbnail is not a shaped frame, so it has no layout.
		assertEquals(null, CollageAssets.getCollageLayout(CollageConfig.gridTemplateThumbs[0]));
	}
}
