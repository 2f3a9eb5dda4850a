package com.km.familycollages.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

	@Test
	public void eachEffectRecoloursAKnownPixel() {
		Bitmap photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 100, 50));
		// luminance: 0.299 * 200 + 0.587 * 100 + 0.114 * 50 = 124
		assertPixel(124, 124, 124, ImageFilters.blackAndWhite(photo));
		assertPixel(62, 62, 124, ImageFilters.blue(photo));
		assertPixel(62, 124, 62, ImageFilters.green(photo));
		assertPixel(124, 62, 62, ImageFilters.red(photo));
		// sepia: red 0.393 * 200 + 0.769 * 100 + 0.189 * 50 = 165, and so on
		assertPixel(165, 147, 114, ImageFilters.sepia(photo));
		assertEquals(Color.rgb(200, 100, 50), photo.getPixel(1, 1));
	}

	private static void assertPixel(int red, int green, int blue, Bitmap filtered) {
		int pixel = filtered.getPixel(1, 1);
		assertEquals(red, Color.red(pixel), 2);
		assertEquals(green, Color.green(pixel), 2);
		assertEquals(blue, Color.blue(pixel), 2);
	}
}
