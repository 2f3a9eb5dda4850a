package com.km.familycollages.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes photo files to fit a given size: sampled down by powers of two while both sides stay at
 * least twice the size, then, when asked, scaled to fit inside it.
 */
public class ImageLoader {

	private final Context context;
	private final int width;
	private final int height;

	public ImageLoader(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns the decoded file, or null when it can't be decoded. With fit, a bitmap still larger
	 * than the size is scaled down, keeping its aspect ratio, to fit inside it.
	 */
	public Bitmap loadBitmap(String path, boolean fit) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass reads only the size and allocates no pixels.
		BitmapFactory.decodeFile(path, options);
		// A file that can't be decoded leaves no positive size.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = 1;
		// Sampling halves while the next halving keeps both sides at least the target size. A
		// 4000×3000 file for 1000×750 gets sample 4 and decodes at 1000×750; for 900×700 it also
		// gets 4.
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || !fit) {
			return bitmap;
		}
		// Fitting keeps the aspect ratio. 1000×750 into 800×800 gives scale 0.8 and a result of
		// 800×600.
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		// Each side is kept at least 1 px.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		// Only the scaled copy is returned, so the full decode is recycled.
		bitmap.recycle();
		return scaled;
	}
}
