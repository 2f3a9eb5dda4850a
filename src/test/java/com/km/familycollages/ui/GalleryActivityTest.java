/*
 * Tests that the collage gallery lists saved pictures newest first, opens the tapped one, and
 * shows an empty grid when the folder is missing or is not a directory. Its two static helpers
 * also serve other tests that need pictures on disk or an empty collage folder.
 */
package com.km.familycollages.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.km.familycollages.CollageConfig;
import com.km.familycollages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	/**
	 * Writes a 40 × 30 JPEG, creating the folder first, and sets its modification time to the
	 * given milliseconds, which lets tests control the sort order.
	 */
	static File savePicture(File dir, String name, long modified) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		file.setLastModified(modified);
		return file;
	}

	/** The folder is fixed when CollageConfig loads, so it outlives a test: empty it first. */
	public static File emptyCollageFolder() {
		File dir = new File(CollageConfig.collageDirectory);
		File[] files = dir.listFiles();
		// Only direct entries are deleted; the null check covers a folder that is missing or not a
		// directory.
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		return dir;
	}

	@Test
	public void listsSavedCollagesNewestFirstAndOpensTheTappedOne() throws Exception {
		File dir = emptyCollageFolder();
		// Saved out of date order, so only the modification times can produce newest, middle, old.
		File old = savePicture(dir, "old.jpg", 1_000_000_000_000L);
		File newest = savePicture(dir, "newest.jpg", 3_000_000_000_000L);
		File middle = savePicture(dir, "middle.jpg", 2_000_000_000_000L);
		// A subfolder must not appear in the grid, which is why the count stays 3.
		new File(dir, "folder").mkdirs();

		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(newest.getAbsolutePath(), grid.getAdapter().getItem(0));
		assertEquals(middle.getAbsolutePath(), grid.getAdapter().getItem(1));
		assertEquals(old.getAbsolutePath(), grid.getAdapter().getItem(2));

		// Position 1 is the middle picture, so the opened URL shows that the click follows the
		// sorted order.
		grid.performItemClick(null, 1, 1);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullImageActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(middle.getAbsolutePath(), opened.getStringExtra("url"));
	}

	@Test
	public void aMissingOrUnlistableFolderShowsAnEmptyGrid() throws Exception {
		File folder = emptyCollageFolder();
		folder.delete();
		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		assertEquals(0, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());

		// a file where the folder should be: it exists, but lists nothing
		folder.createNewFile();
		activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		folder.delete();
		assertEquals(0, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
	}
}
