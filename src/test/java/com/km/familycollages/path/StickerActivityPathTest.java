/*
 * Drives the shaped-frame editor under Robolectric, acting as the user would: touches on its
 * StickerViewPath, button clicks, and results fed back to the pickers it starts. Slot positions
 * come from CollageAssets' layout and shape points for one frame, mapped into view pixels by the
 * fit the class comment gives. Picked photos are solid red files, so a rendered pixel shows
 * whether a slot was filled and clipped. CollageConfig's static set flags and collage folder, and
 * the brush colour in BrushPreferences, outlive one activity, so some tests set them first or
 * check that they carry over.
 */
package com.km.familycollages.path;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.km.familycollages.TestViews.assertColour;
import static com.km.familycollages.TestViews.findButton;
import static com.km.familycollages.TestViews.render;
import static com.km.familycollages.TestViews.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.km.familycollages.CollageConfig;
import com.km.familycollages.R;
import com.km.familycollages.StyleChooserActivity;
import com.km.familycollages.TestViews;
import com.km.familycollages.collage.CollageAssets;
import com.km.familycollages.ui.GalleryActivity;
import com.km.familycollages.ui.GalleryActivityTest;
import com.km.familycollages.utils.BrushPreferences;
import com.km.familycollages.utils.StickerImage;
import com.km.familycollages.utils.StickerShape;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.textartlib.TextArtLibActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shaped-frame editor as the style chooser starts it, on a 360 x 640 screen: the editor's
 * view is 360 x 592, so a 480 x 800 frame is fitted at scale 0.74 with 2.4 pixels left and right.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StickerActivityPathTest {

	/**
	 * The frame every editor here opens; CollageAssets gives its slot anchors and outlines, which
	 * anchor and outlineBounds map into view pixels.
	 */
	private static final int FRAME = R.drawable.fathercollage2;
	/**
	 * Fill colour of every picked photo, so a red pixel at an anchor proves the photo is drawn
	 * there.
	 */
	private static final int RED = Color.rgb(230, 30, 30);

	private ActivityController<StickerActivityPath> controller;
	private StickerActivityPath activity;
	private StickerViewPath view;

	@Before
	public void setUp() {
		// The frame goes in the "frame" extra, as the style chooser sends it; visible() attaches
		// the window so the view gets a size, which the centring checks compare against.
		controller = Robolectric.buildActivity(StickerActivityPath.class, new Intent().putExtra("frame", FRAME));
		activity = controller.setup().visible().get();
		view = activity.findViewById(R.id.sticker);
	}

	@Test
	public void theStyleChooserShowsTheSetItsButtonChoseAndOpensTheTappedFrame() {
		// the flags as MainActivity's Mother, Father and Baby buttons set them
		boolean[][] flags = { { true, false, false }, { false, true, false }, { false, false, true } };
		Integer[][] thumbs = { CollageConfig.motherThumbs, CollageConfig.fatherThumbs, CollageConfig.babyThumbs };
		int[][] frames = { CollageConfig.motherCollages, CollageConfig.fatherCollages, CollageConfig.frameImages };
		// The three flags are static and all are rewritten each pass, so each chooser sees exactly
		// one set chosen; the baby set is expected to open CollageConfig.frameImages.
		for (int set = 0; set < 3; set++) {
			CollageConfig.isMotherCollage = flags[set][0];
			CollageConfig.isFatherCollage = flags[set][1];
			CollageConfig.isBabyCollage = flags[set][2];
			StyleChooserActivity chooser = Robolectric.buildActivity(StyleChooserActivity.class).setup().get();
			// The grid has no id here, so it is reached as the first child of the content root.
			GridView grid = (GridView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(thumbs[set].length, grid.getAdapter().getCount());
			assertEquals(thumbs[set][1], grid.getAdapter().getItem(1));
			// Position 1 is used so both the thumbnail and the started frame come from index 1 of
			// their arrays, not just the first entry.
			grid.performItemClick(null, 1, 1);
			Intent editor = shadowOf(chooser).getNextStartedActivity();
			assertEquals(StickerActivityPath.class.getName(), editor.getComponent().getClassName());
			assertEquals(frames[set][1], editor.getIntExtra("frame", 0));
		}
	}

	@Test
	public void eachSlotHasAnAddButtonAndAPickedPhotoFillsItClippedToItsOutline() throws Exception {
		float[][] anchors = CollageAssets.getCollageLayout(FRAME);
		assertEquals(anchors.length, view.getNumberOfRectInFrame());
		for (int slot = 1; slot <= anchors.length; slot++) {
			PointF a = anchor(slot);
			// Slots are numbered from 1 in these helpers, but templateStickers is indexed from 0.
			assertTrue(view.templateStickers.get(slot - 1).contains(a.x, a.y));
		}

		pickPhoto(2);
		// Slot 2 is the first photo picked, so it is image 0 in the list even though it fills rect
		// index 1.
		StickerImage photo = (StickerImage) view.getImages().get(0);
		assertTrue(view.isRectFilled(1));
		assertFalse(view.isRectFilled(0));
		// the outline, mapped like the anchors
		RectF clip = new RectF(), outline = outlineBounds(2);
		photo.getClipPath().computeBounds(clip, true);
		// One pixel of tolerance covers the float scaling from frame to view coordinates.
		assertEquals(outline.left, clip.left, 1);
		assertEquals(outline.bottom, clip.bottom, 1);
		PointF a = anchor(2);
		assertColour(RED, render(view).getPixel((int) a.x, (int) a.y));
		// a tap inside the outline hits the photo, one on the frame beside it does not
		assertTrue(photo.containsPoint(a.x, a.y));
		// Three pixels left of the outline's leftmost point lies outside the clip path, so the
		// photo must not claim the touch.
		assertFalse(photo.containsPoint(outline.left - 3, a.y));
	}

	@Test
	public void aPickedPhotoJoinsTheViewOnTheMainThread() throws Exception {
		// The paused AsyncTask executor queues background work here instead of running it, so the
		// test decides when it runs.
		List<Runnable> background = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		PointF a = anchor(1);
		touch(MotionEvent.ACTION_DOWN, a.x, a.y);
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("path", photoFile("p.jpg")));
		// Running only the background part must not add the photo; it appears only after the main
		// looper runs the queued result.
		background.remove(0).run();
		assertTrue(view.getImages().isEmpty());
		ShadowLooper.idleMainLooper();
		assertTrue(view.isRectFilled(0));
	}

	@Test
	public void tappingAPhotoOffersRemoveWhichBringsItsButtonBack() throws Exception {
		pickPhoto(1);
		PointF a = anchor(1);
		// A tap on a filled slot opens the photo's options instead of the picker.
		tap(a.x, a.y);
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "Remove" }, shadowOf(options).getItems());
		shadowOf(options).clickOnItem(0);
		assertTrue(view.getImages().isEmpty());
		assertFalse(view.isRectFilled(0));
	}

	@Test
	public void stickersAndTextArtArePlacedCentredAndFollowTheFingers() throws Exception {
		activity.findViewById(R.id.imageViewSticker).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(StickerCategoryActivity.class.getName(), picker.intent.getComponent().getClassName());
		ArrayList<String> chosen = new ArrayList<>(Collections.singletonList("drawable://" + R.drawable.stub_sticker_1));
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", chosen));
		StickerShape sticker = (StickerShape) view.getImages().get(0);
		assertEquals(view.getWidth() / 2f, sticker.getCenterX(), 1);
		assertEquals(view.getHeight() / 2f, sticker.getCenterY(), 1);

		float x = sticker.getCenterX(), y = sticker.getCenterY();
		// Down, move, up at the sticker's centre is a one-finger drag; the centre must move by the
		// same 30, 40 as the finger.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + 30, y + 40);
		touch(MotionEvent.ACTION_UP, x + 30, y + 40);
		assertEquals(x + 30, sticker.getCenterX(), 1);
		assertEquals(y + 40, sticker.getCenterY(), 1);

		activity.findViewById(R.id.imageViewAddText).performClick();
		ShadowActivity.IntentForResult textArt = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TextArtLibActivity.class.getName(), textArt.intent.getComponent().getClassName());
		// Text art comes back as a PNG path under "textimgurl" and becomes the second image, also
		// centred horizontally.
		shadowOf(activity).receiveResult(textArt.intent, Activity.RESULT_OK, new Intent().putExtra("textimgurl", photoFile("text.png")));
		assertEquals(view.getWidth() / 2f, ((StickerShape) view.getImages().get(1)).getCenterX(), 1);
	}

	@Test
	public void freehandDrawsInTheChosenColourAndBackClosesPanelThenBarThenScreen() {
		View bar = activity.findViewById(R.id.layouttopBarFreeHand);
		ViewGroup panelLayer = activity.findViewById(R.id.colorRelative);
		activity.findViewById(R.id.imageViewDrawFreehand).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(1, panelLayer.getChildCount());
		// The swatch row is three levels into the panel layer's only child; picking the
		// second-to-last swatch means the chosen colour differs from whatever the first swatch is.
		ViewGroup colours = (ViewGroup) ((ViewGroup) ((ViewGroup) panelLayer.getChildAt(0)).getChildAt(0)).getChildAt(0);
		colours.getChildAt(colours.getChildCount() - 2).performClick();
		findButton(panelLayer, "OK").performClick();
		assertEquals(0, panelLayer.getChildCount());
		// The colour is read back from BrushPreferences, which also shows that OK stored it there.
		int colour = BrushPreferences.getBrushColor(activity);
		stroke(view);
		assertColour(colour, render(view).getPixel(180, 40));
		activity.findViewById(R.id.imageViewUndoClick).performClick();
		// Undo removes the whole stroke, so the pixel on its line no longer has the brush colour.
		assertNotEquals(colour, render(view).getPixel(180, 40));
		activity.findViewById(R.id.imageViewRedoClick).performClick();
		assertColour(colour, render(view).getPixel(180, 40));

		activity.findViewById(R.id.imageViewBrushSize).performClick();
		assertEquals(1, panelLayer.getChildCount());
		// With the brush-size panel open, the first back press closes only the panel.
		activity.onBackPressed();
		assertEquals(0, panelLayer.getChildCount());
		activity.findViewById(R.id.imageViewDrawFreehand).performClick();
		findButton(panelLayer, "OK").performClick();
		// This press closes the freehand bar, and the activity stays open; only the next press
		// finishes it.
		activity.onBackPressed();
		assertEquals(View.GONE, bar.getVisibility());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// the next editor's brush has the colour chosen here
		StickerActivityPath next = Robolectric.buildActivity(StickerActivityPath.class, new Intent().putExtra("frame", FRAME))
				.setup().visible().get();
		// No colour is picked in this editor, so the stroke's colour can only come from the stored
		// preference.
		next.findViewById(R.id.imageViewDrawFreehand).performClick();
		StickerViewPath nextView = next.findViewById(R.id.sticker);
		stroke(nextView);
		assertColour(colour, render(nextView).getPixel(180, 40));
	}

	/**
	 * A horizontal drag along y = 40 from x 60 to 300, so pixel (180, 40) lies on the line in any
	 * view it is drawn on.
	 */
	private static void stroke(View view) {
		TestViews.touch(view, MotionEvent.ACTION_DOWN, 60, 40);
		TestViews.touch(view, MotionEvent.ACTION_MOVE, 300, 40);
		TestViews.touch(view, MotionEvent.ACTION_UP, 300, 40);
	}

	@Test
	public void eachBottomBarButtonKeepsItsWordOnOneLine() {
		ViewGroup bar = activity.findViewById(R.id.bottombar);
		for (int i = 0; i < bar.getChildCount(); i++) {
			TextView button = (TextView) bar.getChildAt(i);
			// The button's text is the failure message, naming the word that wrapped.
			assertEquals(button.getText().toString(), 1, button.getLineCount());
		}
	}

	@Test
	public void saveNeedsEverySlotFilledThenWritesTheCollageWhereMyCollagesLooks() throws Exception {
		// a fresh install: today's storage is the one CollageConfig fixed, without the folder
		File folder = GalleryActivityTest.emptyCollageFolder();
		// Deleting the folder means the save must create it.
		folder.delete();
		// Public directories are rooted two levels above the collage folder, so the lookups the
		// editor makes resolve in the same tree as CollageConfig's folder.
		ShadowEnvironment.setExternalStoragePublicDirectory(folder.getParentFile().getParentFile().toPath());
		// Rebuilt after the storage change so the editor picks up the new root.
		activity = Robolectric.buildActivity(StickerActivityPath.class, new Intent().putExtra("frame", FRAME)).setup().visible().get();
		view = activity.findViewById(R.id.sticker);
		pickPhoto(1);
		// With one of three slots filled, save is refused with a toast and writes nothing.
		activity.findViewById(R.id.imageViewSave).performClick();
		assertEquals(activity.getString(R.string.toast_msg_save_clicked), ShadowToast.getTextOfLatestToast());
		assertEquals(0, count(folder));

		pickPhoto(2);
		pickPhoto(3);
		activity.findViewById(R.id.imageViewSave).performClick();
		// Saving finishes off the main thread, so the test polls for the success toast.
		waitFor(() -> activity.getString(R.string.text_frame_saved_successfully).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, count(folder));
		// the frame fitted into the view, its transparent border cropped: 355 x 592 from (2, 0)
		File saved = folder.listFiles()[0];
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved.getPath(), size);
		assertEquals(355, size.outWidth);
		assertEquals(592, size.outHeight);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		// The gallery must list the file the editor just wrote, at position 0.
		assertEquals(saved.getAbsolutePath(), ((GridView) gallery.findViewById(R.id.gridview)).getAdapter().getItem(0));

		// without that folder, the DCIM folder with the most files takes it, thumbnails aside
		saved.delete();
		folder.delete();
		File thumbnails = new File(folder.getParentFile(), ".thumbnails"), screenshots = new File(folder.getParentFile(), "Screenshots");
		// .thumbnails ends with two files and Screenshots with one, so the largest folder is the
		// one the save must skip.
		for (String name : new String[] { ".thumbnails/1", ".thumbnails/2", "Screenshots/1" }) {
			new File(folder.getParentFile(), name).getParentFile().mkdirs();
			new File(folder.getParentFile(), name).createNewFile();
		}
		activity.findViewById(R.id.imageViewSave).performClick();
		// The save lands in Screenshots, taking it from 1 to 2, while .thumbnails stays at 2 even
		// though it held the most files.
		waitFor(() -> count(screenshots) == 2);
		assertEquals(2, count(screenshots));
		assertEquals(2, count(thumbnails));
	}

	/** An anchor of the frame in view pixels */
	private PointF anchor(int slot) {
		float[] a = CollageAssets.getCollageLayout(FRAME)[slot - 1];
		// x is offset by the left margin and scaled by the fitted width over the frame's 480; for
		// example, with a 2.4 margin, frame point (240, 400) becomes (2.4 + 240 × 355.2 / 480, 400
		// × 0.74) = (180, 296).
		return new PointF(view.imageBounds.left + a[0] * (360 - 2 * view.imageBounds.left) / 480, a[1] * 0.74f);
	}

	private RectF outlineBounds(int slot) {
		// Starts inverted at the float extremes so the first union sets the box to that point, and
		// each later point only widens it.
		RectF r = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
		// Outline points are mapped exactly as anchor maps its point, so the box is in view
		// pixels.
		for (float[] p : CollageAssets.getCollageShapes(FRAME)[slot - 1]) {
			r.union(view.imageBounds.left + p[0] * (360 - 2 * view.imageBounds.left) / 480, p[1] * 0.74f);
		}
		return r;
	}

	private void pickPhoto(int slot) throws Exception {
		PointF a = anchor(slot);
		// A touch down on an empty slot's anchor starts the gallery picker for that slot.
		touch(MotionEvent.ACTION_DOWN, a.x, a.y);
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GalleryTabActivity.class.getName(), picker.intent.getComponent().getClassName());
		// The count is taken before the result so the wait needs exactly one new image and this
		// slot marked filled.
		int photos = view.getImages().size();
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("path", photoFile("p.jpg")));
		waitFor(() -> view.getImages().size() == photos + 1 && view.isRectFilled(slot - 1));
	}

	private static String photoFile(String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(RED);
		// Files go in Downloads; tests that reuse a name overwrite the earlier file.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Files named .png are written as PNG, and any other name as JPEG at quality 95.
			bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file.getPath();
	}

	private static int count(File folder) {
		String[] names = folder.list();
		// File.list gives null when the folder is missing or is not a directory, so both count as
		// 0.
		return names == null ? 0 : names.length;
	}

	private void touch(int action, float x, float y) {
		TestViews.touch(view, action, x, y);
	}

	private void tap(float x, float y) {
		TestViews.tap(view, x, y);
	}
}
