package com.km.familycollages.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The photo effects: each returns a new bitmap, the source drawn through a colour matrix.
 */
public class ImageFilters {

	/** Retro: the classic sepia tone */
	public static Bitmap sepia(Bitmap source) {
		// The rows give output red, green, blue and alpha. The red and green rows sum above 1
		// (1.351 and 1.203), so bright pixels clip at 255.
		return filter(source, new float[]{
				0.393f, 0.769f, 0.189f, 0, 0,
				0.349f, 0.686f, 0.168f, 0, 0,
				0.272f, 0.534f, 0.131f, 0, 0,
				0, 0, 0, 1, 0});
	}

	/** Grey scale: each pixel's luminance in all three channels */
	public static Bitmap blackAndWhite(Bitmap source) {
		return tint(source, 1, 1, 1);
	}

	public static Bitmap blue(Bitmap source) {
		return tint(source, 0.5f, 0.5f, 1);
	}

	public static Bitmap green(Bitmap source) {
		return tint(source, 0.5f, 1, 0.5f);
	}

	public static Bitmap red(Bitmap source) {
		return tint(source, 1, 0.5f, 0.5f);
	}

	/** The luminance, weighted per channel: a grey picture in the colour the weights give */
	private static Bitmap tint(Bitmap source, float r, float g, float b) {
		// Each row has five entries: four channel weights and an offset. Entries left unset stay
		// 0, so alpha comes only from index 18.
		float[] matrix = new float[20];
		float[] weights = {r, g, b};
		for (int row = 0; row < 3; row++) {
			// The luminance weights sum to 1. White in a row weighted 0.5 gives 255 × 0.5 = 127.5.
			matrix[row * 5] = 0.299f * weights[row];
			matrix[row * 5 + 1] = 0.587f * weights[row];
			matrix[row * 5 + 2] = 0.114f * weights[row];
		}
		// Alpha in is alpha out, so transparency is kept.
		matrix[18] = 1;
		return filter(source, matrix);
	}

	private static Bitmap filter(Bitmap source, float[] matrix) {
		// The result is always ARGB_8888, whatever the source's config. The source is not recycled
		// here.
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(matrix)));
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		return result;
	}
}
