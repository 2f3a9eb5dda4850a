/*
 * Opens FullImageActivity on a saved picture and checks that it shows the picture, that a
 * two-finger pinch zooms it, and that delete and share work. The open helper waits for loading to
 * finish before each test acts. Pictures come from GalleryActivityTest.savePicture in external
 * storage.
 */
package com.km.familycollages.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.km.familycollages.R;
import com.km.familycollages.views.ZoomableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FullImageActivityTest {

	private FullImageActivity open(File picture) throws Exception {
		FullImageActivity activity = Robolectric.buildActivity(FullImageActivity.class,
				new Intent().putExtra("url", picture.getAbsolutePath())).setup().visible().get();
		// Loading runs off the main thread, so this polls up to 100 times, 20 ms apart, idling the
		// main looper until the progress bar hides.
		for (int i = 0; i < 100 && activity.findViewById(R.id.progressbar).getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	@Test
	public void showsThePictureAndAPinchZoomsIt() throws Exception {
		FullImageActivity activity = open(GalleryActivityTest.savePicture(Environment.getExternalStorageDirectory(), "a.jpg", 1000));
		ZoomableImageView image = activity.findViewById(R.id.imageview_full);
		assertNotNull(image.getDrawable());
		// The scale after loading serves as the baseline for the zoom check.
		float fitted = scale(image);

		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[1].id = 1;
		// The gap between the two fingers grows 200, 240, 300, 400, doubling the first distance.
		float[][] spans = { { 60, 260 }, { 40, 280 }, { 10, 310 }, { -40, 360 } };
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 200, 0));
		for (int i = 0; i < spans.length; i++) {
			MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			coords[0].x = spans[i][0];
			coords[1].x = spans[i][1];
			coords[0].y = coords[1].y = 200;
			// The first two-pointer event is a pointer down for index 1, encoded with the
			// pointer-index shift; every later event is a move.
			int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
			// Event times step 20 ms per event after the first down.
			image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (i + 1), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		assertTrue(scale(image) > fitted * 1.5f);
	}

	/**
	 * Reads the horizontal scale entry of the image matrix.
	 */
	private static float scale(ZoomableImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void deleteAsksThenDeletesTheFileAndCloses() throws Exception {
		File picture = GalleryActivityTest.savePicture(Environment.getExternalStorageDirectory(), "b.jpg", 1000);
		FullImageActivity activity = open(picture);
		activity.findViewById(R.id.ButtonDelete).performClick();
		// Clicking delete alone must not remove the file; it only asks.
		assertTrue(picture.exists());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so work posted after the positive click runs before the checks.
		ShadowLooper.idleMainLooper();
		assertFalse(picture.exists());
		assertEquals(activity.getString(R.string.picture_deleted), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareOpensTheChooserWithThePicture() throws Exception {
		FullImageActivity activity = open(GalleryActivityTest.savePicture(Environment.getExternalStorageDirectory(), "c.jpg", 1000));
		activity.findViewById(R.id.ButtonShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The picture must be shared through a content URI, not a file path.
		assertEquals("content", uri.getScheme());
		assertTrue(uri.getPath().endsWith("c.jpg"));
	}
}
