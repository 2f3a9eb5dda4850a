package com.km.familycollages.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns decoded photos upright by the EXIF orientation of the file they came from.
 */
public class ImageUtils {

	/**
	 * Returns the bitmap turned by the file's EXIF orientation, or the bitmap itself when the
	 * file needs no turn. A turned copy replaces the bitmap, which is recycled.
	 */
	public static Bitmap fixRotation(String path, Bitmap bmp) {
		int orientation = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			// A file without EXIF, or without this tag, reads as normal and gets no turn.
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations are mapped to degrees; any other EXIF value, including
			// mirrored ones, is treated as no rotation.
			switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					orientation = 0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					orientation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					orientation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					orientation = 270;
					break;
				default:
					orientation = 0;
					break;
			}

		} catch (IOException e) {
			// A file whose EXIF can't be read is returned as it is.
			orientation = 0;
		}

		// The original is recycled because only the rotated copy is returned.
		if (orientation != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);
			// Filtering smooths the turned copy. At 90 or 270 degrees its width and height are
			// swapped.
			Bitmap tmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			bmp.recycle();
			bmp = tmp;
		}

		return bmp;
	}
}
