package com.km.familycollages.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.km.familycollages.TestViews.assertColour;
import static com.km.familycollages.TestViews.findButton;
import static com.km.familycollages.TestViews.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.familycollages.CollageConfig;
import com.km.familycollages.R;
import com.km.familycollages.TestViews;
import com.km.familycollages.path.StickerItem;
import com.km.familycollages.utils.BrushPreferences;
import com.km.familycollages.utils.ImageUtils;
import com.km.familycollages.utils.StickerImage;
import com.km.familycollages.utils.StickerShape;
import com.km.familycollages.views.EffectsView;
import com.km.familycollages.views.StickerView_old;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.textartlib.TextArtLibActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The grid collage editor as MainActivity starts it, on a 360 x 640 screen: the sticker view is
 * 360 x 592, so a 480 x 600 template is fitted at scale 0.75 with 71 pixels above and below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StickerActivityTest {

	private static final int FRAME = R.drawable.gridtemplate_four_photo_1;
	/** gridtemplate_four_photo_6 in the collage panel */
	private static final int OTHER_FRAME_CHOICE = 17;
	private static final int RED = Color.rgb(230, 30, 30), BLUE = Color.rgb(30, 30, 230);
	private static final int ADD_BUTTON = Color.rgb(76, 175, 80);

	private StickerActivity activity;
	private StickerView_old view;

	@Before
	public void setUp() {
		Intent intent = new Intent().putExtra("frame", FRAME);
		activity = Robolectric.buildActivity(StickerActivity.class, intent).setup().visible().get();
		view = activity.findViewById(R.id.sticker);
	}

	@Test
	public void showsTheTemplateFittedWithAnAddButtonOnEachSlot() {
		assertEquals(71, view.imageBounds.top, 0.5);
		Bitmap template = BitmapFactory.decodeResource(activity.getResources(), FRAME);
		Bitmap screen = render();
		// the frame's border: template (8, 8) is at (6, 77)
		assertColour(template.getPixel(8, 8), screen.getPixel(6, 71 + 6));
		assertEquals(4, view.templateStickers.size());
		for (int slot = 1; slot <= 4; slot++) {
			PointF c = slotCentre(FRAME, slot);
			assertEquals(slot, view.templateStickers.get(slot - 1).index);
			assertTrue(view.templateStickers.get(slot - 1).contains(c.x, c.y));
			assertColour(ADD_BUTTON, screen.getPixel((int) c.x - 28, (int) c.y));
		}
	}

	@Test
	public void aPickedPhotoFillsItsSlotUprightAndItsButtonGoes() throws IOException {
		// stored landscape, red left and blue right, with EXIF "turn 90° clockwise": upright,
		// red is on top
		String path = photo("turned.jpg", 200, 100, RED, BLUE, ExifInterface.ORIENTATION_ROTATE_90);
		pickPhoto(1, path);

		StickerImage image = (StickerImage) view.getImages().get(0);
		assertEquals(1, image.getTemplateIndex());
		assertEquals(path, image.getLabel());
		assertTrue(view.templateStickers.get(0).locked);
		assertEquals(slotRect(FRAME, 1), clip(image));
		PointF c = slotCentre(FRAME, 1);
		Bitmap screen = render();
		assertColour(RED, screen.getPixel((int) c.x + 20, (int) c.y - 40));
		assertColour(BLUE, screen.getPixel((int) c.x - 20, (int) c.y + 40));
		// where the add button was
		assertColour(RED, screen.getPixel((int) c.x - 28, (int) c.y - 10));
	}

	@Test
	public void anotherCollageStyleTakesThePhotosIntoItsSlotsInOrder() throws IOException {
		String first = photo("first.jpg", 100, 100, RED, RED, 0);
		String second = photo("second.jpg", 100, 100, BLUE, BLUE, 0);
		pickPhoto(2, first);
		pickPhoto(4, second);

		click(R.id.buttonChangeCollage);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.includeCollages).getVisibility());
		ViewGroup collages = activity.findViewById(R.id.containerCollages);
		assertEquals(24, collages.getChildCount());
		collages.getChildAt(OTHER_FRAME_CHOICE).performClick();

		int frame = R.drawable.gridtemplate_four_photo_6;
		assertTrue(view.getBitmap().sameAs(BitmapFactory.decodeResource(activity.getResources(), frame)));
		for (int slot = 1; slot <= 2; slot++) {
			StickerImage image = (StickerImage) view.getImages().get(slot - 1);
			assertEquals(slot, image.getTemplateIndex());
			assertEquals(slot == 1 ? first : second, image.getLabel());
			assertEquals(slotRect(frame, slot), clip(image));
			assertTrue(view.templateStickers.get(slot - 1).locked);
		}
		assertEquals(2, view.getImages().size());
		PointF free = slotCentre(frame, 3);
		assertFalse(view.templateStickers.get(2).locked);
		assertTrue(view.templateStickers.get(2).contains(free.x, free.y));
	}

	@Test
	public void aTextureCoversOnlyTheFrameAndOutlivesATemplateChange() {
		click(R.id.buttonTextures);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.includetexture).getVisibility());
		ViewGroup textures = activity.findViewById(R.id.containerTextures);
		assertEquals(10, textures.getChildCount());
		textures.getChildAt(1).performClick();

		// text_kid_2 is a 32 pixel tile: a square from 8 to 24 on its background
		Bitmap tile = BitmapFactory.decodeResource(activity.getResources(), R.drawable.text_kid_2);
		int border = tile.getPixel(4, 4), square = tile.getPixel(16, 16);
		assertNotEquals(border, square);
		// the frame's border at (4, 4) and (240, 48); slot 1 at (124, 152)
		assertEquals(border, view.getBitmap().getPixel(4, 4));
		assertEquals(square, view.getBitmap().getPixel(240, 48));
		assertEquals(Color.TRANSPARENT, view.getBitmap().getPixel(124, 152));

		click(R.id.buttonChangeCollage);
		((ViewGroup) activity.findViewById(R.id.containerCollages)).getChildAt(OTHER_FRAME_CHOICE).performClick();
		assertEquals(border, view.getBitmap().getPixel(4, 4));
		assertEquals(Color.TRANSPARENT, view.getBitmap().getPixel(154, 91));
	}

	@Test
	public void stickersAndTextArtArePlacedCentredAndFollowTheFingers() throws IOException {
		StickerShape sticker = chooseSticker();
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		assertCentre(sticker, cx, cy);

		// one finger drags it
		touch(MotionEvent.ACTION_DOWN, cx - 50, cy);
		touch(MotionEvent.ACTION_MOVE, cx - 20, cy + 20);
		touch(MotionEvent.ACTION_UP, cx - 20, cy + 20);
		assertCentre(sticker, cx + 30, cy + 20);

		// two fingers 100 apart, level, end 200 apart, upright: twice the size, a quarter turn
		cx += 30;
		cy += 20;
		touch(MotionEvent.ACTION_DOWN, cx - 50, cy);
		twoFingers(MotionEvent.ACTION_POINTER_DOWN, cx - 50, cy, cx + 50, cy);
		twoFingers(MotionEvent.ACTION_MOVE, cx, cy - 100, cx, cy + 100);
		twoFingers(MotionEvent.ACTION_POINTER_UP, cx, cy - 100, cx, cy + 100);
		touch(MotionEvent.ACTION_UP, cx, cy - 100);
		assertCentre(sticker, cx, cy);
		assertEquals(2, sticker.getScaleX(), 0.01);
		assertEquals(Math.PI / 2, sticker.getRotation(), 0.01);

		click(R.id.buttonAddText);
		ShadowActivity.IntentForResult textArt = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TextArtLibActivity.class.getName(), textArt.intent.getComponent().getClassName());
		String text = photo("text.png", 120, 40, RED, RED, 0);
		shadowOf(activity).receiveResult(textArt.intent, Activity.RESULT_OK, new Intent().putExtra("textimgurl", text));
		assertEquals(2, view.getImages().size());
		assertCentre((StickerItem) view.getImages().get(1), view.getWidth() / 2f, view.getHeight() / 2f);
	}

	@Test
	public void strokesDrawInTheChosenBrushAndUndoRedoTakeThemBackAndForth() {
		click(R.id.buttonDrawFreeHand);
		ViewGroup brushLayer = activity.findViewById(R.id.colorRelative);
		assertEquals(1, brushLayer.getChildCount());
		// a second tap hides the panel, a third shows it again
		click(R.id.buttonDrawFreeHand);
		assertEquals(0, brushLayer.getChildCount());
		click(R.id.buttonDrawFreeHand);
		assertEquals(1, brushLayer.getChildCount());
		int before = BrushPreferences.getBrushColor(activity);
		// the panel's first row holds the colours: the second last is chosen
		ViewGroup colours = (ViewGroup) ((ViewGroup) ((ViewGroup) brushLayer.getChildAt(0)).getChildAt(0)).getChildAt(0);
		colours.getChildAt(colours.getChildCount() - 2).performClick();
		findButton(brushLayer, "OK").performClick();
		assertEquals(0, brushLayer.getChildCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.drawfreehand).getVisibility());

		int colour = BrushPreferences.getBrushColor(activity);
		assertNotEquals(before, colour);
		touch(MotionEvent.ACTION_DOWN, 100, 296);
		touch(MotionEvent.ACTION_MOVE, 260, 296);
		touch(MotionEvent.ACTION_UP, 260, 296);
		assertColour(colour, render().getPixel(180, 296));
		assertTrue(view.getImages().isEmpty());

		click(R.id.buttonUndo);
		assertNotEquals(colour, render().getPixel(180, 296));
		click(R.id.buttonRedo);
		assertColour(colour, render().getPixel(180, 296));
	}

	@Test
	public void aPositionWithoutDefaultPlacesTheSelectedStickerPastAPhoto() throws IOException {
		pickPhoto(1, photo("under.jpg", 100, 100, RED, RED, 0));
		StickerShape selected = chooseSticker(), last = chooseSticker();
		selected.setShowBorder(true);
		// the selected sticker's top left corner goes to (10, 20); the last one stays centred
		view.applyPosition(activity, false, new int[] { 10, 20 });
		assertTrue(selected.containsPoint(12, 22));
		assertCentre(last, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	@Test
	public void aWideBitmapAfterATallOneFitsTheWidthAgain() {
		EffectsView effects = new EffectsView(activity);
		effects.layout(0, 0, 360, 592);
		Bitmap tall = Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888), wide = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
		effects.setBitmap(tall);
		view.setBitmap(tall);
		TestViews.render(effects);
		render();
		effects.setBitmap(wide);
		view.setBitmap(wide);
		TestViews.render(effects);
		render();
		assertEquals(0, effects.imageBounds.left, 0);
		assertEquals(0, view.imageBounds.left, 0);
	}

	@Test
	public void tappingAPhotoOrAStickerOffersDelete() throws IOException {
		pickPhoto(1, photo("deleted.jpg", 100, 100, RED, RED, 0));
		PointF c = slotCentre(FRAME, 1);
		tap(c.x, c.y);
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[]{"Effects", "Delete"}, shadowOf(options).getItems());
		shadowOf(options).clickOnItem(1);
		assertTrue(view.getImages().isEmpty());
		assertFalse(view.templateStickers.get(0).locked);
		assertColour(ADD_BUTTON, render().getPixel((int) c.x - 28, (int) c.y));

		chooseSticker();
		tap(180, 296);
		options = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[]{"Delete"}, shadowOf(options).getItems());
		shadowOf(options).clickOnItem(0);
		assertTrue(view.getImages().isEmpty());
	}

	@Test
	public void anEffectIsAppliedAndDoneBringsItIntoTheSlot() throws IOException {
		int green = Color.rgb(40, 200, 40);
		pickPhoto(1, photo("effect.jpg", 100, 100, green, green, 0));
		pickPhoto(2, photo("deleted.jpg", 100, 100, green, green, 0));
		PointF c = slotCentre(FRAME, 1);
		applyGreyScale(c);
		assertGrey(render().getPixel((int) c.x, (int) c.y));

		// the second photo, deleted just after its effect, stays out of the next template, and
		// the first keeps its effect there
		PointF second = slotCentre(FRAME, 2);
		applyGreyScale(second);
		tap(second.x, second.y);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(R.id.buttonChangeCollage);
		((ViewGroup) activity.findViewById(R.id.containerCollages)).getChildAt(OTHER_FRAME_CHOICE).performClick();
		assertEquals(1, view.getImages().size());
		PointF moved = slotCentre(R.drawable.gridtemplate_four_photo_6, 1);
		assertGrey(render().getPixel((int) moved.x, (int) moved.y));
	}

	/** The photo's options, Effects, GrayScale, Done */
	private void applyGreyScale(PointF photo) {
		tap(photo.x, photo.y);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(EffectsActivity.class.getName(), intent.getComponent().getClassName());

		EffectsActivity effects = Robolectric.buildActivity(EffectsActivity.class, intent).setup().visible().get();
		ViewGroup choices = effects.findViewById(R.id.containerCategory);
		assertEquals(5, choices.getChildCount());
		assertEquals("GrayScale", ((TextView) choices.getChildAt(1).findViewById(R.id.textView_cat_name)).getText());
		EffectsView shown = effects.findViewById(R.id.sticker);
		Bitmap original = shown.getBitmap();
		choices.getChildAt(1).performClick();
		waitFor(() -> shown.getBitmap() != original);
		assertGrey(shown.getBitmap().getPixel(50, 50));

		effects.findViewById(R.id.imageButtonActivityEffectsDone).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(effects).getResultCode());
		assertGrey(BitmapFactory.decodeFile(intent.getStringExtra("savepath")).getPixel(50, 50));
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
	}

	@Test
	public void theBottomBarsWordsStandAtLeastNinePixelsTall() {
		int[] buttons = { R.id.buttonChangeCollage, R.id.buttonTextures, R.id.buttonStickers, R.id.buttonAddText,
				R.id.buttonDrawFreeHand };
		for (int id : buttons) {
			// white letters on teal, whose red is 0: the tallest band of rows that hold letters
			Bitmap button = TestViews.render(activity.findViewById(id));
			int rows = 0, tallest = 0;
			for (int y = 0; y < button.getHeight(); y++) {
				boolean letters = false;
				for (int x = 0; x < button.getWidth(); x++) {
					letters |= Color.red(button.getPixel(x, y)) > 128;
				}
				rows = letters ? rows + 1 : 0;
				tallest = Math.max(tallest, rows);
			}
			assertTrue(activity.getResources().getResourceEntryName(id) + ": " + tallest, tallest >= 9);
		}
	}

	@Test
	public void helpPagesThroughAndBackClosesAnOpenPanelFirst() {
		click(R.id.buttonHelp);
		View help = activity.findViewById(R.id.includeHelp);
		ImageView page = activity.findViewById(R.id.imageViewHelp);
		TextView next = activity.findViewById(R.id.buttonHelpScreenNext);
		assertEquals(View.VISIBLE, help.getVisibility());
		assertEquals(R.drawable.help_1, shadowOf(page.getDrawable()).getCreatedFromResId());
		assertEquals("Next", next.getText().toString());
		next.performClick();
		assertEquals(R.drawable.help_2, shadowOf(page.getDrawable()).getCreatedFromResId());
		assertEquals("Close", next.getText().toString());
		next.performClick();
		settle();
		assertEquals(View.GONE, help.getVisibility());

		click(R.id.buttonChangeCollage);
		activity.onBackPressed();
		settle();
		assertEquals(View.GONE, activity.findViewById(R.id.includeCollages).getVisibility());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveWritesTheCollageWithoutItsBorderIntoTheCollagesFolder() {
		// CollageConfig keeps the folder of the first test in this JVM; onCreate made that one,
		// today's external storage is new. The saved-collages screen lists CollageConfig's folder.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				activity.getString(R.string.camera_dir));
		assertTrue(new File(CollageConfig.collageDirectory).isDirectory());
		assertEquals(new File(CollageConfig.collageDirectory).getName(), folder.getName());
		folder.mkdirs();

		click(R.id.buttonSave);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.text_frame_saved_successfully), ShadowToast.getTextOfLatestToast());
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		Bitmap collage = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(360, collage.getWidth());
		assertEquals(450, collage.getHeight());
		ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(saved[0].getPath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}

	@Test
	public void templateRectsMapOntoTheFittedTemplate() {
		Point size = new Point(view.getWidth(), view.getHeight());
		assertEquals(new RectF(0, 71, 360, 521), activity.mapToCanvas(size, new RectF(0, 0, 480, 600)));
		assertEquals(new RectF(30, 86, 90, 221), activity.mapToCanvas(size, new RectF(40, 20, 120, 200)));
	}

	@Test
	public void exifTurnsPutPhotosUpright() throws IOException {
		int[] turns = {ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_180,
				ExifInterface.ORIENTATION_ROTATE_270};
		// stored 40 x 20, red left and blue right: upright, red is on top, on the right, at the bottom
		int[][] red = {{10, 5}, {30, 10}, {10, 35}};
		for (int i = 0; i < turns.length; i++) {
			String path = photo("turn" + i + ".jpg", 40, 20, RED, BLUE, turns[i]);
			Bitmap upright = ImageUtils.fixRotation(path, BitmapFactory.decodeFile(path));
			assertColour(RED, upright.getPixel(red[i][0], red[i][1]));
		}
	}

	// The photo picker's answer for the add button of a slot
	private void pickPhoto(int slot, String path) {
		PointF c = slotCentre(FRAME, slot);
		touch(MotionEvent.ACTION_DOWN, c.x, c.y);
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GalleryTabActivity.class.getName(), picker.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("path", path));
	}

	// The sticker picker's answer: its first sticker
	private StickerShape chooseSticker() {
		click(R.id.buttonStickers);
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(StickerCategoryActivity.class.getName(), picker.intent.getComponent().getClassName());
		ArrayList<String> chosen = new ArrayList<>(Arrays.asList("drawable://" + R.drawable.stub_sticker_1));
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("StickerpathList", chosen));
		return (StickerShape) view.getImages().get(view.getImages().size() - 1);
	}

	/** A slot of a template in view pixels, worked out here from the fit the class comment gives */
	private static RectF slotRect(int frame, int slot) {
		float[] r = CollageConfig.getTemplateRects(frame)[slot - 1];
		return new RectF((r[0] - r[2] / 2) * 0.75f, 71 + (r[1] - r[3] / 2) * 0.75f,
				(r[0] + r[2] / 2) * 0.75f, 71 + (r[1] + r[3] / 2) * 0.75f);
	}

	private static PointF slotCentre(int frame, int slot) {
		RectF r = slotRect(frame, slot);
		return new PointF(r.centerX(), r.centerY());
	}

	private static RectF clip(StickerItem item) {
		RectF bounds = new RectF();
		item.getClipPath().computeBounds(bounds, true);
		return bounds;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void tap(float x, float y) {
		TestViews.tap(view, x, y);
	}

	private void touch(int action, float x, float y) {
		TestViews.touch(view, action, x, y);
	}

	private void twoFingers(int action, float x0, float y0, float x1, float y1) {
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		TestViews.touch(view, action == MotionEvent.ACTION_MOVE ? action : action | second, x0, y0, x1, y1);
	}

	private Bitmap render() {
		return TestViews.render(view);
	}

	/** A photo file in Pictures: left half one colour, right half another, with an EXIF turn */
	private static String photo(String name, int width, int height, int left, int right, int orientation)
			throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(right);
		canvas.clipRect(0, 0, width / 2, height);
		canvas.drawColor(left);
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
		}
		if (orientation != 0) {
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		return file.getPath();
	}

	private static void assertCentre(StickerItem item, float x, float y) {
		assertEquals(x, item.getCenterX(), 1);
		assertEquals(y, item.getCenterY(), 1);
	}

	private static void assertGrey(int colour) {
		assertColour(Color.rgb(Color.green(colour), Color.green(colour), Color.green(colour)), colour);
		assertTrue(Color.green(colour) < 180);
	}

	/** Runs what the main thread has due, and its animations, for a second */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
