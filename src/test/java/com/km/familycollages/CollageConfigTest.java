/*
 * Checks CollageConfig's grid thumbnails against their templates. Each thumbnail must map to a
 * drawable whose name is its own without the ic_ prefix, with three slot rects when the name holds
 * _three_ and four otherwise. The template art must be opaque near its corner and transparent at
 * each slot's point.
 */
package com.km.familycollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollageConfigTest {

	@Test
	public void everyThumbnailMapsToATemplateWithTheSlotsItsNameSays() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals(24, CollageConfig.gridTemplateThumbs.length);
		for (int thumb : CollageConfig.gridTemplateThumbs) {
			int template = CollageConfig.getTemplateId(thumb);
			// A template id of 0 means no mapping; the thumbnail's name is the failure message.
			assertNotEquals(res.getResourceEntryName(thumb), 0, template);
			String name = res.getResourceEntryName(template);
			assertEquals("ic_" + name, res.getResourceEntryName(thumb));
			float[][] rects = CollageConfig.getTemplateRects(template);
			assertNotNull(name, rects);
			assertEquals(name, name.contains("_three_") ? 3 : 4, rects.length);
		}
		// A drawable that is not a grid thumbnail maps to 0.
		assertEquals(0, CollageConfig.getTemplateId(R.drawable.bg_main));
	}

	@Test
	public void templateArtIsOpenAtEverySlotAndOpaqueAtItsBorder() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (int thumb : CollageConfig.gridTemplateThumbs) {
			int template = CollageConfig.getTemplateId(thumb);
			Bitmap frame = BitmapFactory.decodeResource(res, template);
			// Shifting right by 24 keeps the alpha byte; the pixel at (2, 2) must be fully opaque.
			assertEquals(0xff, frame.getPixel(2, 2) >>> 24);
			for (float[] slot : CollageConfig.getTemplateRects(template)) {
				// The slot's first two values, as a pixel, must be fully transparent.
				assertEquals(0, frame.getPixel((int) slot[0], (int) slot[1]) >>> 24);
			}
		}
	}
}
