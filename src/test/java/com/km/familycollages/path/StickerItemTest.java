/*
 * Checks StickerItem's refusal of moves that leave too little of a sticker on screen, and that a
 * size set by fitToRect survives another layout.
 */
package com.km.familycollages.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerItemTest {

	@Test
	public void refusesAPlacementThatLeavesLessThan100PixelsOnScreen() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int width = res.getDisplayMetrics().widthPixels;
		StickerItem item = new StickerItem(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), res);
		item.fitToRect(res, new RectF(100, 100, 300, 300));

		StickerItem.Transform t = new StickerItem.Transform();
		// Fitted to a 200-wide rect, the sticker spans its centre ± 100; a centre at width + 1
		// leaves 99 pixels on screen, so the move is refused and the centre stays at 200.
		t.onPosition(width - 100 + 101, 200, true, 1, false, 1, 1, false, 0);
		assertFalse(item.applyTransform(t));
		assertEquals(200, item.getCenterX(), 0);

		// A centre at width − 1 leaves 101 pixels on screen, so this move is applied.
		t.onPosition(width - 100 + 99, 200, true, 1, false, 1, 1, false, 0);
		assertTrue(item.applyTransform(t));
		assertEquals(width - 1, item.getCenterX(), 0);
	}

	@Test
	public void aStickerFittedToARectKeepsItsSizeWhenLaidOutAgain() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		StickerItem item = new StickerItem(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), res);
		item.fitToRect(res, new RectF(100, 100, 300, 300));
		// Laying out again must keep the 200-pixel size, so x 110 stays inside the 100 to 300
		// span.
		item.layoutOnScreen(res);
		assertTrue(item.containsPoint(110, 200));
	}
}
