/*
 * Drives StickerActivity under Robolectric on a 320 x 470 dp mdpi screen. Each test writes a
 * two-colour JPEG with an EXIF orientation, starts the activity on its path and runs the queued
 * AsyncTask work by hand. It then checks loading, sampling and turning, the emoji tabs and grid,
 * gestures on stickers, search suggestions, saving, the licence icon, and back and up. Because
 * AsyncTasks are captured rather than run, each test decides when loading or saving finishes; the
 * recents singleton is cleared before each test so no emoji carries over.
 */
package com.km.familycollages.emojioverphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import com.km.familycollages.PhotoLicenseActivity;
import com.km.familycollages.R;
import com.km.familycollages.TestViews;
import com.km.familycollages.emojioverphoto.database.EmojiRepository;
import com.km.familycollages.emojioverphoto.emojipicker.RecentEmojis;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.FamilyEmojis;
import com.km.familycollages.emojioverphoto.sticker.ImageSticker;
import com.km.familycollages.emojioverphoto.sticker.TextSticker;
import com.km.familycollages.emojioverphoto.view.StickerView;
import com.km.familycollages.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen as MainActivity starts it. Its 320 x 470 pixel screen samples photos to a 320-pixel
 * shorter side; with the emoji grid hidden the sticker view is 320 x 374.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class StickerActivityTest {

	/**
	 * Queue of AsyncTask bodies in the order they were submitted: the executor override in setUp
	 * fills it, and runBackground empties it.
	 */
	private final List<Runnable> background = new ArrayList<>();
	private StickerActivity activity;
	private StickerView stickers;

	@Before
	public void setUp() throws Exception {
		// This must precede any start so the activity's load task is queued rather than run.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		// Stops recents added by an earlier test from reaching this one's assertions.
		RecentEmojisTest.restartApp();
	}

	/** A JPEG, left half red and right half blue, with the given EXIF orientation. */
	private static String photo(int width, int height, int orientation) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Blue everywhere, then red over the left half, so the side where the red lands shows
		// which way a turn went.
		bitmap.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(bitmap).drawRect(0, 0, width / 2, height, red);
		File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
		try (FileOutputStream out = new FileOutputStream(file)) {
			// JPEG is lossy, so colours near the halves' edge drift, which is why isRed and
			// assertColour use thresholds.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The tag is written into the saved file afterwards, so only a decoder that reads EXIF
		// will turn the photo.
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(orientation));
		exif.saveAttributes();
		return file.getPath();
	}

	private void start(String path, String licence) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class);
		// Extras the activity reads: the photo path, the licence text or null, and iscollage set
		// to false.
		intent.putExtra("url", path);
		intent.putExtra("licence", licence);
		intent.putExtra("iscollage", false);
		// setup runs create, start and resume; the photo load is only queued, and the loading
		// dialog shows.
		activity = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
		stickers = (StickerView) activity.findViewById(R.id.sticker);
	}

	/** Starts the screen and lets the photo load. */
	private Bitmap open(String path, String licence) {
		start(path, licence);
		// Runs the queued load, then delivers its result on the main thread.
		runBackground();
		return stickers.getBitmap();
	}

	private void runBackground() {
		// Runs tasks first in, first out; the list is checked again after each one, so any task
		// queued meanwhile also runs.
		while (!background.isEmpty()) {
			background.remove(0).run();
		}
		// Idling afterwards runs onPostExecute and anything else the tasks posted.
		ShadowLooper.idleMainLooper();
	}

	private static boolean isRed(int pixel) {
		// Red above 200 and blue below 60 count as red, which allows for JPEG drift from pure red.
		return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
	}

	/** One touch event on the sticker view, with a finger at each x, y pair. */
	private void touch(int action, float... xy) {
		TestViews.touch(stickers, action, xy);
	}

	private void tap(float x, float y) {
		TestViews.tap(stickers, x, y);
	}

	/** What a frame does: draws the photo and the stickers (and so places their close icons). */
	private void drawFrame() {
		// The sticker view places the close icons while drawing, so a draw is needed before an
		// icon can be tapped; the bitmap is then discarded.
		stickers.draw(new Canvas(Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private ImageSticker placeSticker() {
		// Uses the activity's own emoji click path, so the new sticker is the last image in the
		// view's list.
		activity.onEmojiClick(Emoji.of("😀"));
		return (ImageSticker) stickers.getImages().get(stickers.getImages().size() - 1);
	}

	private SearchView searchView() {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		// The search view is the action view of the toolbar's search item.
		return (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search));
	}

	private Cursor suggestionsFor(String text) {
		// Passing false only sets the text without submitting; the cursor is read straight after.
		searchView().setQuery(text, false);
		return searchView().getSuggestionsAdapter().getCursor();
	}

	@Test
	public void thePhotoLoadsBehindADialogSampledAndTurnedUpright() throws Exception {
		start(photo(1300, 1000, ExifInterface.ORIENTATION_ROTATE_90), null);
		// The progress dialog must show before any background work runs.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());
		runBackground();
		// The dialog is dismissed once the load result is delivered.
		assertFalse(loading.isShowing());
		// Halved once (650 x 500), then turned a quarter clockwise: the left (red) side on top
		Bitmap shown = stickers.getBitmap();
		// A second halving would give 325 x 250, with the shorter side below the screen's 320.
		assertEquals(500, shown.getWidth());
		assertEquals(650, shown.getHeight());
		// In column 250, the top row (10) is red and the bottom row (640) is not.
		assertTrue(isRed(shown.getPixel(250, 10)));
		assertFalse(isRed(shown.getPixel(250, 640)));
	}

	@Test
	public void aPathThatDoesNotDecodeShowsTheErrorAndClosesTheScreen() throws Exception {
		File notAPhoto = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
		try (FileOutputStream out = new FileOutputStream(notAPhoto)) {
			// Bytes that no image decoder accepts, under a .jpg name.
			out.write("not a photo".getBytes("UTF-8"));
		}
		open(notAPhoto.getPath(), null);
		// A failed decode shows the error as a toast and finishes the activity.
		assertEquals(activity.getString(R.string.error_unable_to_load_photo), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tabsShowAndHideTheGridAndATappedEmojiIsPlacedCentredAndRecent() throws Exception {
		open(photo(640, 480, ExifInterface.ORIENTATION_NORMAL), null);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.emojis_pager);
		View recents = activity.findViewById(R.id.emojis_tab_0_recents);
		View family = activity.findViewById(R.id.emojis_tab_family);
		// The grid starts hidden.
		assertEquals(View.GONE, pager.getVisibility());
		// The tab of the page already current, then the same tab again
		recents.performClick();
		assertEquals(View.VISIBLE, pager.getVisibility());
		recents.performClick();
		assertEquals(View.GONE, pager.getVisibility());
		// Hiding the grid also clears the tab's selected state.
		assertFalse(recents.isSelected());
		family.performClick();
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertTrue(family.isSelected());
		// Idling lets the pager lay out its pages.
		ShadowLooper.idleMainLooper();

		GridView grid = null;
		// Pager children are page grids in no fixed order, so the family page is found by its
		// first item being DATA[0].
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView page = (GridView) pager.getChildAt(i);
			if (page.getCount() > 0 && FamilyEmojis.DATA[0].equals(page.getItemAtPosition(0))) {
				grid = page;
			}
		}
		// The fourth cell, expected to be DATA[3], as the recents check below confirms.
		grid.getChildAt(3).performClick();
		ImageSticker sticker = (ImageSticker) stickers.getImages().get(0);
		// The new sticker is centred on the view, within one pixel.
		assertEquals(stickers.getWidth() / 2, sticker.getCenterX(), 1);
		assertEquals(stickers.getHeight() / 2, sticker.getCenterY(), 1);
		// The close icon is set as soon as the sticker is placed.
		assertNotNull(sticker.getTopRightIcon());
		// The tapped emoji becomes the first recent.
		assertEquals(FamilyEmojis.DATA[3], RecentEmojis.getInstance(activity).get(0));
	}

	@Test
	public void oneFingerDragsAStickerAndTwoScaleAndTurnIt() throws Exception {
		open(photo(640, 480, ExifInterface.ORIENTATION_NORMAL), null);
		ImageSticker sticker = placeSticker();
		float x = sticker.getCenterX(), y = sticker.getCenterY();
		touch(MotionEvent.ACTION_DOWN, x, y);
		// One finger moves the sticker's centre by the finger's own step: 30 across and 20 down.
		touch(MotionEvent.ACTION_MOVE, x + 30, y + 20);
		touch(MotionEvent.ACTION_UP, x + 30, y + 20);
		assertEquals(x + 30, sticker.getCenterX(), 0.01);
		assertEquals(y + 20, sticker.getCenterY(), 0.01);

		// Two fingers 100 pixels apart side by side, then 200 apart one above the other
		x += 30;
		y += 20;
		touch(MotionEvent.ACTION_DOWN, x - 50, y);
		// The second finger's index goes into the action bits through ACTION_POINTER_INDEX_SHIFT.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y);
		touch(MotionEvent.ACTION_MOVE, x, y - 100, x, y + 100);
		// The finger distance grew from 100 to 200, so the scale is 2. The line between the
		// fingers went from horizontal to vertical, a quarter turn of PI / 2, and its midpoint
		// stayed at x.
		assertEquals(2, sticker.getScaleX(), 0.01);
		assertEquals(Math.PI / 2, sticker.getAngle(), 0.01);
		assertEquals(x, sticker.getCenterX(), 0.01);
	}

	@Test
	public void touchingAStickerSelectsItAndItsCloseIconAsksBeforeDeleting() throws Exception {
		open(photo(640, 480, ExifInterface.ORIENTATION_NORMAL), null);
		ImageSticker sticker = placeSticker();
		float x = sticker.getCenterX(), y = sticker.getCenterY();
		// A tap on the sticker selects it and shows its border.
		tap(x, y);
		assertTrue(sticker.isShowBorder());
		// The draw places the close icon so the taps below can reach it.
		drawFrame();

		// The close icon sits on the border's top right corner, 5 pixels outside the 200-pixel box
		tap(x + 105, y - 105);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button keeps the sticker.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling lets the dismissal run.
		ShadowLooper.idleMainLooper();
		assertFalse(ask.isShowing());
		assertEquals(1, stickers.getImages().size());

		// Tapping the icon again opens a new dialog; its positive button deletes the sticker.
		tap(x + 105, y - 105);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(stickers.getImages().isEmpty());
	}

	@Test
	public void searchSuggestsFromTheDatabaseAndAChosenSuggestionIsPlacedAndRecent() throws Exception {
		open(photo(640, 480, ExifInterface.ORIENTATION_NORMAL), null);
		// joy matches exactly one name.
		Cursor found = suggestionsFor("joy");
		assertEquals(1, found.getCount());
		found.moveToFirst();
		// Column 1 holds the emoji and column 2 its name.
		assertEquals("😂", found.getString(1));
		assertEquals("face with tears of joy", found.getString(2));

		AutoCompleteTextView text = (AutoCompleteTextView) searchView().findViewById(android.support.v7.appcompat.R.id.search_src_text);
		// the drop-down's row: the name is readable on the drop-down's background
		Bitmap background = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		Drawable dropDown = text.getDropDownBackground();
		dropDown.setBounds(0, 0, 40, 40);
		dropDown.draw(new Canvas(background));
		View row = searchView().getSuggestionsAdapter().getView(0, null, null);
		int name = ((TextView) row.findViewById(R.id.emojicon_name)).getCurrentTextColor();
		// The name's text colour must reach a contrast ratio of at least 4.5 to 1 against the
		// centre pixel of the drawn drop-down background.
		assertTrue(ColorUtils.calculateContrast(name, background.getPixel(20, 20)) >= 4.5);
		// Calls the drop-down's click listener directly for row 0, as picking that suggestion
		// would.
		text.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals(1, stickers.getImages().size());
		assertEquals(Emoji.of("😂"), RecentEmojis.getInstance(activity).get(0));
		// Picking a suggestion clears the query.
		assertEquals("", searchView().getQuery().toString());
	}

	@Test
	public void saveWritesTheStickeredPhotoWithoutBordersOrAsksForASticker() throws Exception {
		open(photo(640, 480, ExifInterface.ORIENTATION_NORMAL), null);
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		// With no sticker, saving only shows a toast asking for one.
		toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
		assertEquals(activity.getString(R.string.msg_pls_add_sticker), ShadowToast.getTextOfLatestToast());

		ImageSticker sticker = placeSticker();
		tap(sticker.getCenterX(), sticker.getCenterY());
		drawFrame();
		toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
		// Saving shows a dialog and clears the selected border at once, before the save task runs,
		// so the border is left out of the picture.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(sticker.isShowBorder());
		runBackground();
		// The success toast appears only after the queued save has run.
		assertEquals(activity.getString(R.string.saved_sucessfully_msg), ShadowToast.getTextOfLatestToast());
		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		// Exactly one file is expected in the public Pictures folder.
		assertEquals(1, saved.length);
		assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
	}

	@Test
	public void aPortraitPhotoFitsAgainAfterTheGridHidesAndSavesWhole() throws Exception {
		// 500 x 560 fits the view's width with the grid hidden, its height while the grid shows
		open(photo(500, 560, ExifInterface.ORIENTATION_NORMAL), null);
		View family = activity.findViewById(R.id.emojis_tab_family);
		// A draw after each tab click lets the view lay the photo out at each height: grid shown,
		// sticker placed, then grid hidden again.
		drawFrame();
		family.performClick();
		ShadowLooper.idleMainLooper();
		drawFrame();
		placeSticker();
		family.performClick();
		ShadowLooper.idleMainLooper();
		drawFrame();

		((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
		runBackground();
		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		// Two pixels in from each edge, to stay inside the photo's corners.
		int right = picture.getWidth() - 2, bottom = picture.getHeight() - 2;
		// The saved width equals the view's width, so the photo filled the full width again once
		// the grid hid.
		assertEquals(stickers.getWidth(), picture.getWidth());
		// Red in both left corners and blue in both right corners, so the whole photo was saved,
		// not a crop of it.
		assertTrue(isRed(picture.getPixel(1, 1)) && isRed(picture.getPixel(1, bottom)));
		TestViews.assertColour(Color.BLUE, picture.getPixel(right, 1));
		TestViews.assertColour(Color.BLUE, picture.getPixel(right, bottom));
	}

	@Test
	public void theLicenceIconOpensTheLicenceTextAndIsHiddenWithoutOne() throws Exception {
		String path = photo(640, 480, ExifInterface.ORIENTATION_NORMAL);
		open(path, null);
		// With no licence text, the icon is gone.
		assertEquals(View.GONE, activity.findViewById(R.id.imgShowLicence).getVisibility());

		// Opens a second activity on the same photo, this time with licence text.
		open(path, "Photo by A. Person, CC BY 2.0");
		View icon = activity.findViewById(R.id.imgShowLicence);
		assertEquals(View.VISIBLE, icon.getVisibility());
		icon.performClick();
		// The intent the icon started is passed to a fresh PhotoLicenseActivity.
		Intent started = shadowOf(activity).getNextStartedActivity();
		PhotoLicenseActivity licence = Robolectric.buildActivity(PhotoLicenseActivity.class, started).setup().get();
		ViewGroup content = (ViewGroup) licence.findViewById(android.R.id.content);
		// The licence text is the first child of the content view's first child.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals("Photo by A. Person, CC BY 2.0", text.getText().toString());
	}

	@Test
	public void backClosesTheShownGridFirstThenTheScreen() throws Exception {
		open(photo(640, 480, ExifInterface.ORIENTATION_NORMAL), null);
		View family = activity.findViewById(R.id.emojis_tab_family);
		family.performClick();
		// The first back hides the grid and deselects the tab without finishing.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.emojis_pager).getVisibility());
		assertFalse(family.isSelected());
		assertFalse(activity.isFinishing());
		// With the grid hidden, back finishes the screen.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void upGoesBackToTheHomeScreen() throws Exception {
		open(photo(640, 480, ExifInterface.ORIENTATION_NORMAL), null);
		// The system does the navigation itself; what the screen hands it is the parent's intent
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		// The home item is handled, since the click returned true, and the parent intent names
		// MainActivity.
		Intent home = activity.getSupportParentActivityIntent();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void aRepositoryOpenedBeforeTheDatabaseCopyFindsAnEmptyTable() {
		// A new repository with no database copy yet yields an empty list rather than an error.
		assertTrue(new EmojiRepository(RuntimeEnvironment.getApplication()).getAllEmojis().isEmpty());
	}

	@Test
	public void aStickerLaidOutAgainKeepsItsCentreClipsToItsBoxAndDrawsNewText() throws Exception {
		open(photo(640, 480, ExifInterface.ORIENTATION_NORMAL), null);
		// As created: clipping on
		ImageSticker sticker = new ImageSticker("a", activity.getResources());
		// Added through addSticker, then fitted into a 200 x 200 box centred on 160, 180.
		stickers.addSticker(sticker);
		RectF box = new RectF(60, 80, 260, 280);
		stickers.fitLastSticker(activity, box);
		Bitmap before = TestViews.render(stickers);
		// 160, 180 is the box centre; 160, 300 lies below the box's bottom at 280, so clipping to
		// the box holds.
		assertTrue(sticker.containsPoint(160, 180));
		assertFalse(sticker.containsPoint(160, 300));
		// A second fit keeps the centre at 180.
		stickers.fitLastSticker(activity, box);
		assertEquals(180, sticker.getCenterY(), 0.01);
		sticker.setText("W");
		// New text changes the drawn picture.
		assertFalse(before.sameAs(TestViews.render(stickers)));
	}

	@Test
	public void aBitmapStickerCentresOnItsBoxAndShowsOpaqueAfterOneWithoutABitmap() throws Exception {
		open(photo(640, 480, ExifInterface.ORIENTATION_NORMAL), null);
		Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		TextSticker sticker = new TextSticker(green);
		stickers.getImages().add(sticker);
		RectF box = new RectF(60, 80, 260, 280);
		// Centre x is (60 + 260) / 2 = 160.
		stickers.fitLastSticker(activity, box);
		assertEquals(160, sticker.getCenterX(), 0.01);
		// After a second fit, centre y is still (80 + 280) / 2 = 180.
		stickers.fitLastSticker(activity, box);
		assertEquals(180, sticker.getCenterY(), 0.01);
		// A sticker without a bitmap is inserted before the green one in the list.
		stickers.getImages().add(0, new TextSticker(null));
		// The green sticker's centre still shows green: the sticker without a bitmap neither
		// breaks the draw nor makes the next one transparent.
		TestViews.assertColour(Color.GREEN, TestViews.render(stickers).getPixel(160, 180));
	}

	@Test
	public void suggestionsNeedThreeCharactersAndStopAtTen() throws Exception {
		open(photo(640, 480, ExifInterface.ORIENTATION_NORMAL), null);
		Cursor found = suggestionsFor("face");
		// face matches more names than ten; the list stops at ten, and every one of them contains
		// face.
		assertEquals(10, found.getCount());
		while (found.moveToNext()) {
			assertTrue(found.getString(2).contains("face"));
		}
		// Two characters give no suggestions.
		assertEquals(0, suggestionsFor("fa").getCount());
	}

	@Test
	public void samplingHalvesWhileBothSidesStayAtLeastTheShorterScreenSide() throws Exception {
		// 1280 halves to 640 and then 320; one more halving would give 160, below 320.
		Bitmap square = open(photo(1280, 1280, ExifInterface.ORIENTATION_NORMAL), null);
		assertEquals(320, square.getWidth());
		// 1276 x 1400 halves once to 638 x 700; a second halving would give 319 x 350, with 319
		// under 320.
		Bitmap narrow = open(photo(1276, 1400, ExifInterface.ORIENTATION_NORMAL), null);
		assertEquals(638, narrow.getWidth());
		assertEquals(700, narrow.getHeight());
	}

	@Test
	public void theExifTurnFollowsTheOrientationTagAndLeavesMirroredPhotosAsTheyAre() throws Exception {
		// ROTATE_270 turns the photo a quarter anticlockwise, so the 640 x 400 photo becomes 400
		// wide and its red left half ends at the bottom.
		Bitmap turned = open(photo(640, 400, ExifInterface.ORIENTATION_ROTATE_270), null);
		assertEquals(400, turned.getWidth());
		assertTrue(isRed(turned.getPixel(200, 630)));
		assertFalse(isRed(turned.getPixel(200, 10)));
		// FLIP_HORIZONTAL is left as it is: the width stays 640 and the red stays on the left.
		Bitmap mirrored = open(photo(640, 400, ExifInterface.ORIENTATION_FLIP_HORIZONTAL), null);
		assertEquals(640, mirrored.getWidth());
		assertTrue(isRed(mirrored.getPixel(10, 200)));
	}
}
