/*
 * Runs an Android screen where the user fills a path-shaped collage template with gallery photos,
 * adds stickers, text images and freehand drawing, then saves the result as a JPEG. onCreate reads
 * the template resource ids from the intent, loads the frame and text bitmaps and hands them, with
 * the display size, to the StickerViewPath. Tapping a slot's add button records the slot and opens
 * the gallery picker; the chosen path comes back through onActivityResult, and addStickerFromPath
 * maps that slot's rectangle and outline from frame-bitmap pixels to view pixels and clips the
 * photo to the outline. mapFrameRect stores scaleX and scaleY in fields, and addStickerFromPath
 * and selectRectAt read whatever values its last call left there. Saving needs every slot filled:
 * it draws the view into a bitmap, and a background task crops transparent borders, writes the
 * file and registers it with the media store.
 */
package com.km.familycollages.path;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dexati.adclient.AdManager;
import com.km.drawonphotolib.BrushPickerDialog;
import com.km.drawonphotolib.brushes.PenBrush;
import com.km.drawonphotolib.brushstyles.BrushStyleListener;
import com.km.drawonphotolib.drawing.DrawingObject;
import com.km.drawonphotolib.settings.BrushSettings;
import com.km.familycollages.BaseActivity;
import com.km.familycollages.CollageConfig;
import com.km.familycollages.R;
import com.km.familycollages.collage.CollageAssets;
import com.km.familycollages.utils.BrushPreferences;
import com.km.familycollages.utils.GestureController.TouchPoint;
import com.km.familycollages.utils.ImageLoader;
import com.km.familycollages.utils.StickerImage;
import com.km.familycollages.utils.StickerShape;
import com.km.gallerywithstickerlibrary.gallery.GalleryIntentKeys;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.textartlib.TextArtIntentKeys;
import com.km.textartlib.TextArtLibActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class StickerActivityPath extends Activity implements View.OnClickListener,
		BrushStyleListener, StickerViewPath.OnButtonClickListener,
		StickerViewPath.OnTapListener

{
	/**
	 * Resource id of the template frame drawable, also the key given to CollageAssets for the slot
	 * layout and slot outlines; it stays 0 when the intent has no "frame" extra, and then no frame
	 * bitmap is loaded.
	 */
	private int frameId;
	private int frameWithTextId;
	/**
	 * Frame-bitmap-to-view scale factors, written by mapFrameRect and read by addStickerFromPath
	 * and selectRectAt; both stay 0 until mapFrameRect has run once.
	 */
	private float scaleX;
	private float scaleY;
	/**
	 * Sticker and image path read by the request-code 200 branch of onActivityResult, which hands
	 * them to replaceSticker and then clears the path.
	 */
	private Object pendingObject;
	private String pendingImagePath;
	/**
	 * Slot number set by onButtonClick; every layout and shape array is indexed with this value
	 * minus one, so it is treated as one-based.
	 */
	private int selectedFrameIndex;
	private View freeHandTopBar;
	private LinearLayout bottomBar;
	private DrawingObject drawData;
	/**
	 * The five brush values are copied from the DrawingObject in onDrawingObject and packed into
	 * brushConfig, which is passed to each new BrushPickerDialog.
	 */
	private int brushWidth;
	private int brushAlpha;
	private int brushHardness;
	private int brushStyle;
	private int brushShape;
	Context activityContext;
	private RelativeLayout colorLayout;
	private View colorPanelView;
	private BrushSettings brushConfig;

	public BrushPickerDialog colorPanel;
	private ProgressDialog saveProgressDialog;
	private Point displaySize;
	private float displayDensity;
	/**
	 * Point that replaceSticker tests against the slot's clip region; the request-code 200 branch
	 * sets it to null after the replacement.
	 */
	private TouchPoint touchPoint;
	private StickerViewPath stickerView;
	private EditText textInput;
	private ArrayList<String> fontNames = new ArrayList<String>();
	private String fontPaths[];
	ArrayList<String> selectedImagePaths;
	private static File effectsDir;
	private Bitmap frameBitmap;
	boolean isActive = true;
	ProgressDialog creatingProgressDialog = null;

	boolean exportMode = true;

	/**
	 * Request codes for the sticker and text-art screens; the gallery picker uses 100, and
	 * onActivityResult also handles 200.
	 */
	private final int textRequestCode = 1100, stickerRequestCode = 1001;

	// Get Bitmap from resource
	private Bitmap loadBitmap(int resource, boolean scaleOption) {
		// Returns null when decoding throws; the error is only logged.
		Bitmap bitmap = null;
		try {
			// Auto resize bitmap
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			// RGB_565 takes two bytes per pixel and has no alpha channel, so transparent areas of
			// the resource decode as opaque.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// With inScaled true the decoder scales the resource to the screen density, as for the
			// frame and text bitmaps; false keeps the file's own pixel size, as for the add
			// button.
			if (scaleOption) {
				options.inScaled = true;
			} else {
				options.inScaled = false;
			}
			bitmap = BitmapFactory.decodeResource(getResources(), resource,
					options);
		} catch (Exception e) {
			Log.v("KM", "Error Getting Bitmap ", e);
		}

		return bitmap;
	}

	/**
	 * Returns the screen size in pixels, using Display.getSize where it exists and, when the call
	 * throws NoSuchMethodError on older platforms, the deprecated getWidth and getHeight.
	 */
	@Deprecated
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	@Override
	public void onButtonClick(int index, int frameIndex) {
		// Leaving freehand mode first stops later touches on the view from being taken as drawing
		// strokes while the picker is open.
		selectedFrameIndex = frameIndex;
		stickerView.setFreHandDrawMode(false);
		openGalleryPicker();
	}

	/**
	 * Prefers the DCIM subfolder named by R.string.camera_dir. If that is not a directory, it
	 * picks the DCIM subfolder with the most entries, skipping the thumbnails and Facebook names;
	 * for example, subfolders holding 12 and 40 entries give the one with 40. Because count starts
	 * at 0 and the test is strict, empty folders are never chosen and the first of two equal
	 * counts wins. With no candidate it falls back to the public Pictures folder.
	 */
	public File getSaveDirectory() {
		File saveDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File selectedSaveDir = new File(saveDir, getString(R.string.camera_dir));

		if (!selectedSaveDir.exists() || !selectedSaveDir.isDirectory()) {
			saveDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File[] files = saveDir.listFiles();
			int count = 0;
			selectedSaveDir = null;
			if (files != null && files.length > 0) {
				for (File f : files) {
					if (f.isDirectory() && f.listFiles() != null && f.listFiles().length > count
							&& !f.getName().equalsIgnoreCase(getString(R.string.thumbnails))
							&& !f.getName().equalsIgnoreCase(getString(R.string.Facebook))) {
						count = f.listFiles().length;
						selectedSaveDir = f;
					}
				}
			}

			if (selectedSaveDir == null) {
				selectedSaveDir = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			}
		}

		return selectedSaveDir;
	}

	// Maps a rect in frame-bitmap pixels to view coordinates
	public RectF mapFrameRect(Point displaySize, RectF gridRect) {
		RectF r = new RectF();

		Bitmap bitmap = stickerView.getBitmap();
		float displayWidth = displaySize.x;
		float displayHeight = displaySize.y;
		float bitmapHeight = bitmap.getHeight();
		float bitmapWidth = bitmap.getWidth();

		// The frame margin is taken off both sides. For example, a width of 1080 with
		// imageBounds.left = 40 leaves 1000, and a 500-pixel-wide bitmap then gives scaleX = 2.0.
		int availableHeight = (int) (displayHeight - 2 * stickerView.imageBounds.top);
		int availableWidth = (int) (displayWidth - 2 * stickerView.imageBounds.left);

		// Each axis gets its own factor, so the frame is stretched to fill the available area and
		// its aspect ratio is not kept.
		float scaleX = ((availableWidth * (1.0f)) / bitmapWidth) * 1.0f;

		float scaleY = ((availableHeight * (1.0f)) / bitmapHeight) * 1.0f;

		// Kept in fields because addStickerFromPath and selectRectAt map slot points and outlines
		// with the same factors.
		this.scaleX = scaleX;
		this.scaleY = scaleY;

		float left = gridRect.left;
		float right = gridRect.right;
		float top = gridRect.top;
		float bottom = gridRect.bottom;

		left = left * scaleX + stickerView.imageBounds.left;

		right = right * scaleX + stickerView.imageBounds.right;

		top = top * scaleY + stickerView.imageBounds.top;

		bottom = bottom * scaleY + stickerView.imageBounds.bottom;

		r.set(left, top, right, bottom);

		return r;

	}

	// Find the frame rect that lies inside the clip
	private void selectRectAt(TouchPoint point, Path clip) {

		// Layout rows hold a slot centre first (x, then y), in frame-bitmap pixels; each centre is
		// mapped to view pixels and tested against the clip's region. The first slot whose centre
		// lies inside goes to markRectEmpty, and later slots are not checked.
		float[][] frameRects = CollageAssets.getCollageLayout(frameId);

		Region r = new Region();

		RectF boundRect = new RectF();
		clip.computeBounds(boundRect, true);
		// Region.setPath needs a bounding region; the path's own bounds, truncated to ints, keep
		// the whole outline inside it.
		r.setPath(clip, new Region((int) boundRect.left,
				(int) boundRect.top, (int) boundRect.right,
				(int) boundRect.bottom));

		for (int i = 0; i < frameRects.length; i++) {

			float x = frameRects[i][0];
			float y = frameRects[i][1];

			int slotX = (int) (x * scaleX + stickerView.imageBounds.left);
			int slotY = (int) (y * scaleY + stickerView.imageBounds.top);

			if (r.contains(slotX, slotY)) {
				stickerView.markRectEmpty(i);
				break;
			}
		}
	}

	/**
	 * Does the slow crop and file write off the main thread, showing the save dialog before and
	 * dismissing it after. The bitmap it holds is recycled in onPostExecute whether or not saving
	 * worked, so the caller must not use the captured bitmap again.
	 */
	public class SaveCollageTask extends AsyncTask<Void, Void, Void> {

		Bitmap bitmap = null;
		boolean bitmapSaved = false;

		public SaveCollageTask(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		protected void onPreExecute() {
			saveProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A recycled bitmap is skipped, so bitmapSaved stays false and the user sees the
			// disk-space toast.
			if (!bitmap.isRecycled()) {
				bitmap = cropTransparentBorders(bitmap);
				bitmapSaved = saveBitmapToGallery(bitmap);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			saveProgressDialog.dismiss();

			if (bitmapSaved) {
				// On success an available ad takes the place of the success toast.
				if (AdManager.isAdAvailable(getApplication())) {
					AdManager.showAd();

				} else {
					Toast.makeText(StickerActivityPath.this,
							R.string.text_frame_saved_successfully,
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(StickerActivityPath.this,
						R.string.text_unable_to_save_check_disk_space,
						Toast.LENGTH_LONG).show();
			}

			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			super.onPostExecute(result);
		}

	}

	private void saveCollage(Bitmap bitmap) throws FileNotFoundException {
		// Returns at once; success or failure is reported only by the toasts in
		// SaveCollageTask.onPostExecute.
		new SaveCollageTask(bitmap).execute();
	}

	private void addStickerFromPath(String path) {

		// Each layout row is centre x, centre y, width, height. For example, a row of 200, 150,
		// 100, 60 gives the rectangle 150, 120, 250, 180. That rectangle, in frame-bitmap pixels,
		// becomes the sticker bounds, while r is the same slot in view pixels for the clip.
		float[][] frameRects = CollageAssets.getCollageLayout(frameId);
		float[][][] frameShapes = CollageAssets.getCollageShapes(frameId);

		Path clip = new Path();
		float x = frameRects[selectedFrameIndex - 1][0];
		float y = frameRects[selectedFrameIndex - 1][1];
		float width = frameRects[selectedFrameIndex - 1][2];
		float height = frameRects[selectedFrameIndex - 1][3];

		RectF rect = new RectF(x - width / 2.0f, y - height / 2.0f, x + width
				/ 2.0f, y + height / 2.0f);

		// The loader is given half the display width and height for the picked image.
		Bitmap image = new ImageLoader(StickerActivityPath.this,
				displaySize.x / 2, displaySize.y / 2).loadBitmap(path, true);
		// This call must come before the loop below, because the loop reads the scaleX and scaleY
		// it writes.
		RectF r = mapFrameRect(displaySize, rect);
		float[][] shape = frameShapes[selectedFrameIndex - 1];
		boolean first = true;
		// The slot outline is a list of points in frame-bitmap pixels: the first starts the path
		// with moveTo, and each following one adds a straight segment with lineTo, all mapped with
		// the same scale and the left and top offsets.
		for (int k = 0; k < shape.length; k++) {
			if (first) {
				first = false;

				clip.moveTo(
						shape[k][0] * scaleX + stickerView.imageBounds.left,
						shape[k][1] * scaleY + stickerView.imageBounds.top);

			} else {
				clip.lineTo(
						shape[k][0] * scaleX + stickerView.imageBounds.left,
						shape[k][1] * scaleY + stickerView.imageBounds.top);

			}

		}

		// Set label and border of image

		Resources res = getResources();
		StickerItem stickerItem = new StickerImage(image, res);
		stickerItem.setBounds(rect);
		stickerItem.setLabel(path);
		stickerItem.setShowBorder(false);

		// Add Sticker
		stickerView.addObject(stickerItem);
		stickerView.setClipRegion(getBaseContext(), r, clip);
		stickerView.lockTemplateSticker(selectedFrameIndex - 1);

	}

	// Replace Sticker in Selection Rect
	private void replaceSticker(String path, Path clip, Object oldSticker) {

		// Builds the same slot rectangle as addStickerFromPath and, when touchPoint lies inside
		// the clip's region, puts a new sticker in the old one's place: it keeps the old bounds,
		// takes the old sticker out of the view's list, then adds, clips and locks the new one.
		// The break means at most one replacement happens. A null touchPoint throws, and that is
		// caught in onActivityResult.
		float[][] frameRect = CollageAssets.getCollageLayout(frameId);

		float x = frameRect[selectedFrameIndex - 1][0];
		float y = frameRect[selectedFrameIndex - 1][1];
		float width = frameRect[selectedFrameIndex - 1][2];
		float height = frameRect[selectedFrameIndex - 1][3];

		RectF rect = new RectF(x - width / 2.0f, y - height / 2.0f, x + width
				/ 2.0f, y + height / 2.0f);

		Bitmap image = new ImageLoader(StickerActivityPath.this,
				displaySize.x / 2, displaySize.y / 2).loadBitmap(path, true);
		RectF r = mapFrameRect(displaySize, rect);

		Region region = new Region();

		RectF boundRect = new RectF();
		clip.computeBounds(boundRect, true);
		region.setPath(clip, new Region((int) boundRect.left,
				(int) boundRect.top, (int) boundRect.right,
				(int) boundRect.bottom));

		for (int i = 0; i < frameRect.length; i++) {

			if (region.contains((int) touchPoint.getX(),
					(int) touchPoint.getY())) {

				Resources res = getResources();
				StickerItem stickerItem = new StickerImage(image, res);
				stickerItem.setBounds(((StickerItem) oldSticker).getBounds());

				// remove item

				stickerView.getImages().remove(oldSticker);

				// Set label and border of image

				stickerItem.setLabel(path);
				stickerItem.setShowBorder(false);

				// Add Sticker
				stickerView.addObject(stickerItem);
				stickerView.setClipRegion(getBaseContext(), r, clip);
				stickerView.lockTemplateSticker(selectedFrameIndex - 1);
				break;
			}
		}
	}

	private void addTextImage(String path) {

		// decodeFile gives null for an unreadable file, and then nothing is added.
		Bitmap textImage = BitmapFactory.decodeFile(path);
		if (textImage != null) {

			StickerShape sticker = new StickerShape(textImage, getResources());
			stickerView.addObject(sticker);
			int[] position = new int[2];
			// Centres the image in the view; for example, a view 1080 wide and an image 400 wide
			// give x = 540 - 200 = 340.
			int x = stickerView.getWidth() / 2
					- (textImage.getWidth() / 2);
			int y = stickerView.getHeight() / 2
					- (textImage.getHeight() / 2);
			position[0] = x;
			position[1] = y;
			stickerView.applyPosition(this, true, position);
			stickerView.invalidate();
		}

	}

	private boolean saveBitmapToGallery(Bitmap bitmapToSave) {
		File saveFolder = getSaveDirectory();

		if (!saveFolder.exists()) {
			saveFolder.mkdirs();
		}

		// File names use the current time in milliseconds, so two saves in the same millisecond
		// would use the same name.
		String fileName = "family" + System.currentTimeMillis()
				+ ".jpg";

		File saveFile = new File(saveFolder, fileName);

		boolean result = false;

		try {
			FileOutputStream fos = new FileOutputStream(saveFile);

			// JPEG at quality 100 has no alpha, so any transparent pixels left after cropping are
			// not kept in the saved file.
			bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			// Inserting the file path and DATE_TAKEN into MediaStore, then sending a change notice
			// for the file URI, lets gallery apps list the new image.
			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.DATA, saveFile.getPath());
			image.put(MediaStore.Images.Media.DATE_TAKEN,
					saveFile.lastModified());
			getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
			getContentResolver()
					.notifyChange(
							Uri.parse("file://" + saveFile.getPath()),
							null);
			// Reached only when the write and media-store steps all finish; any exception leaves
			// result false, which the task shows as the disk-space toast.
			result = true;
		} catch (Exception e) {
		}

		return result;
	}

	private Bitmap cropTransparentBorders(Bitmap bitmap) {

		// The minimums start at the full size and the maximums at zero. If no pixel is
		// non-transparent, the width and height come out below one, and the bitmap is returned
		// unchanged.
		int minX = bitmap.getWidth();
		int minY = bitmap.getHeight();
		int maxX = 0;
		int maxY = 0;

		// Visits every pixel with getPixel, so the cost grows with width times height; this is why
		// it runs inside SaveCollageTask.
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {

				// The whole ARGB value is compared with 0, so a pixel with zero alpha but any
				// non-zero colour bits still counts as content.
				if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
					// Update bounds
					if (minY > (y)) {
						minY = (y);
					}

					if (maxY < (y)) {
						maxY = (y);
					}

					if (minX > (x)) {
						minX = (x);
					}

					if (maxX < (x)) {
						maxX = (x);
					}
				}
			}
		}

		// For example, non-transparent pixels spanning x from 10 to 89 give a width of 80.
		int width = (maxX - minX) + 1;
		int height = (maxY - minY) + 1;

		return (width > 0 && height > 0) ? Bitmap.createBitmap(bitmap, minX,
				minY, width, height) : bitmap;
	}

	/** Opens picker to choose gallery image */
	private void openGalleryPicker() {

		// Asks for one gallery image, with no camera and no sticker tabs; request code 100 is
		// matched in onActivityResult.
		Intent i = new Intent(this, GalleryTabActivity.class);
		i.putExtra(GalleryIntentKeys.TITLE,
				getString(R.string.select_gallery_image));
		i.putExtra(GalleryIntentKeys.ALLOW_MULTIPLE, false);
		i.putExtra(GalleryIntentKeys.SHOW_CAMERA, false);
		i.putExtra(GalleryIntentKeys.SHOW_STICKERS, false);
		startActivityForResult(i, 100);

	}

	/**
	 * Only RESULT_OK results are handled; any other result marks this activity's own result as
	 * cancelled. Any exception in the branches is printed and swallowed, so a failed add or
	 * replace leaves the view as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {

			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case 100:
					if (resultCode == Activity.RESULT_OK) {
						if (data != null) {

							// The picker may return one "path" extra or an "image_list"; only the
							// first list entry is used.
							String path = data.getStringExtra("path");

							if (path == null) {
								selectedImagePaths = data
										.getStringArrayListExtra("image_list");
								if (selectedImagePaths != null)
									path = selectedImagePaths.get(0);
							}

							if (path != null) {
								final String pickedPath = path;
								new AsyncTask<String, Boolean, Bitmap>() {

									ProgressDialog progressDialog;

									// The dialog blocks input while the photo is added; it is
									// created, shown and dismissed on the main thread.
									protected void onPreExecute() {
										progressDialog = new ProgressDialog(
												StickerActivityPath.this);
										progressDialog
												.setMessage(getString(R.string.loading_picture_in_frame));
										progressDialog.setCancelable(false);
										progressDialog.show();
									};

									@Override
									protected Bitmap doInBackground(
											String... params) {

										// The photo is added in onPostExecute, on the main thread, which
										// also draws the sticker list and reads the scale fields.
										return null;
									}

									protected void onPostExecute(Bitmap result) {

										addStickerFromPath(pickedPath);
										progressDialog.dismiss();

										// Invalidate sticker view
										stickerView.invalidate();
									};
								}.execute(path);

							}
						}
					}

					break;
				case 200:

					// bitmapchanged defaults to true when there are no extras, and it is only
					// logged; the replacement below runs either way.
					boolean bitmapChanged = true;
					if (data != null) {
						Bundle extras = data.getExtras();

						if (extras != null) {
							bitmapChanged = extras
									.getBoolean("bitmapchanged");
						}
					}

					if (!bitmapChanged) {
						Log.w("KM",
								"User did not modify the image, but just clicked on 'Done' button");
					}

					// pendingObject must be a StickerItem, or the cast throws and is caught by the
					// outer handler.
					Path clip = ((StickerItem) pendingObject).getClipPath();
					// replace sticker if clip selected by user
					replaceSticker(pendingImagePath, clip, pendingObject);

					// Invalidate sticker view
					stickerView.invalidate();

					pendingImagePath = null;
					touchPoint = null;

					break;

				case stickerRequestCode:

					// A null data here throws and is caught by the outer handler.
					ArrayList<String> pathList = data
							.getStringArrayListExtra("StickerpathList");

					if (pathList != null) {
						for (int i = 0; i < pathList.size(); i++) {
							// Each sticker is loaded synchronously on the main thread with the
							// Universal Image Loader, then centred in the view as addTextImage
							// does; paths that fail to load are skipped.
							Bitmap bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(pathList.get(i));
							if (bitmap != null) {
								StickerShape sticker = new StickerShape(bitmap, getResources());
								stickerView.addObject(sticker);
								int[] position = new int[2];
								int x = stickerView.getWidth() / 2
										- (bitmap.getWidth() / 2);
								int y = stickerView.getHeight() / 2
										- (bitmap.getHeight() / 2);
								position[0] = x;
								position[1] = y;
								stickerView.applyPosition(this, true, position);
							}
						}
						stickerView.invalidate();
					}
					break;

				case textRequestCode:
					if (resultCode == Activity.RESULT_OK && data != null) {
						// The text-art screen returns the file path of the rendered text image
						// under "textimgurl".
						String path = data.getStringExtra("textimgurl");
						if (path != null) {
							addTextImage(path);
						}
					}

					break;

				default:
					break;
				}
			} else {
				setResult(Activity.RESULT_CANCELED);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Bitmap captureCanvas() {
		// ARGB_8888 keeps an alpha channel, so areas the view leaves undrawn stay transparent for
		// cropTransparentBorders to trim.
		Bitmap result = Bitmap.createBitmap(stickerView.getWidth(),
				stickerView.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);

		stickerView.draw(canvas);

		return result;
	}

	@Override
	public void onTap(Object sticker, TouchPoint point, int mode) {
		// A StickerItem that reports itself not visible gets the R.array.Options menu, and its
		// first item removes the sticker and passes its clip to selectRectAt for the slot under
		// it. Any other sticker gets R.array.Options1, whose first item only removes it. Other
		// items do nothing.
		if (sticker != null) {

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.choose_your_option);

			if (sticker instanceof StickerItem
					&& (!((StickerItem) sticker).isVisible())) {

				final Path clip = ((StickerItem) sticker).getClipPath();
				dialog.setItems(getResources().getStringArray(R.array.Options),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								if (item == 0) {
									stickerView.removeSticker(sticker);
									if (sticker instanceof StickerItem) {
										selectRectAt(point, clip);
									}

									stickerView.invalidate();
								}
							}
						});
			} else {
				dialog.setItems(R.array.Options1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								if (item == 0) {
									stickerView.removeSticker(sticker);
									stickerView.invalidate();
								}
							}
						});
			}

			AlertDialog alertDialog = dialog.create();
			alertDialog.show();

		}

	}

	@Override
	public void onDrawingObject(Object brush) {

		// A null brush is ignored. Otherwise the view gets the brush, and its five values are
		// copied, getter to matching setter, into a new BrushSettings so the next colour panel
		// opens with them.
		if (brush != null) {

			stickerView.setDrawingObject(brush);
			drawData = (DrawingObject) brush;
			brushWidth = drawData.getImageSet();
			brushAlpha = drawData.getImageLevel();
			brushHardness = (int) drawData.getImageHeight();
			brushStyle = drawData.getImageWidth();
			brushShape = drawData.getImageXPos();

			this.brushConfig = new BrushSettings();
			this.brushConfig.setImageSet(brushWidth);
			this.brushConfig.setImageLevel(brushAlpha);
			this.brushConfig.setImageHeight(brushHardness);
			this.brushConfig.setImageWidth(brushStyle);
			this.brushConfig.setImageXPos(brushShape);
		}
	}

	public void showColorPanel() {

		// A panel already showing is kept, so that the toggle below hides it.
		if (colorPanel == null || !colorPanel.isShowing()) {
			colorPanel = new BrushPickerDialog(StickerActivityPath.this,
					BrushPreferences.getBrushColor(StickerActivityPath.this), true,
					new BrushPickerDialog.OnBrushPickedListener() {
						@Override
						public void onCancel(BrushPickerDialog dialog) {
							// Both callbacks undo the setClickable(true) done when the panel was
							// shown.
							colorLayout.setClickable(false);
						}

						@Override
						public void onOk(BrushPickerDialog dialog, int color) {
							BrushPreferences
									.saveBrushColor(StickerActivityPath.this,
											color);
							colorLayout.setClickable(false);
						}
					}, StickerActivityPath.this, brushConfig);
		}

		// Toggles the panel: a showing one is hidden, otherwise its view is added to colorLayout,
		// it is shown and colorLayout is made clickable.
		if (colorPanel.isShowing()) {

			colorLayout.removeView(stickerView);
			colorPanel.hide();

		} else {
			colorPanelView = colorPanel.getView();
			colorLayout.addView(colorPanelView);

			colorPanel.show();

			colorLayout.setClickable(true);

		}

	}

	public void onClickBack(View view) {
		handleBack();

	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	/**
	 * Back closes one layer at a time: first the colour panel along with the freehand bar, then
	 * the freehand bar alone, and only then does the screen close, after an ad if one is
	 * available. Each path turns freehand mode off.
	 */
	private void handleBack() {
		stickerView.setFreHandDrawMode(false);
		if (colorPanel != null && colorPanel.isShowing()) {

			colorLayout.removeView(stickerView);
			colorLayout.setClickable(false);
			colorPanel.hide();
			freeHandTopBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);

			stickerView.setFreHandDrawMode(false);

		} else if (freeHandTopBar.isShown()) {
			freeHandTopBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			stickerView.setFreHandDrawMode(false);
		} else {
			if (AdManager.isAdAvailable(getApplication())) {
				AdManager.showAd();
			}
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Freehand mode is turned off and its bar hidden before the sticker picker opens; results
		// arrive under stickerRequestCode.
		case R.id.imageViewSticker: {
			stickerView.setFreHandDrawMode(false);

			freeHandTopBar.setVisibility(View.GONE);
			Intent intent = new Intent(StickerActivityPath.this,
					StickerCategoryActivity.class);
			intent.putExtra("back_button", R.drawable.selector_back);
			intent.putExtra("done_button", R.drawable.selector_done);
			intent.putExtra("top_bar", R.drawable.bg_bottomicons);
			startActivityForResult(intent, stickerRequestCode);

			break;
		}

		// Freehand drawing swaps the bottom bar for the freehand bar and opens the colour panel at
		// once.
		case R.id.imageViewDrawFreehand: {

			freeHandTopBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(true);
			showColorPanel();
			break;
		}

		case R.id.imageViewBrushSize: {
			showColorPanel();
			break;
		}

		// Undo and redo switch freehand mode on first, so they act on the drawn strokes.
		case R.id.imageViewUndoClick: {
			stickerView.setFreHandDrawMode(true);
			stickerView.undo();
			break;
		}
		case R.id.imageViewRedoClick: {
			stickerView.setFreHandDrawMode(true);
			stickerView.redo();
			break;
		}

		case R.id.imageViewDoneClick: {
			freeHandTopBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			stickerView.setFreHandDrawMode(false);
			break;
		}

		// Opens the text-art screen with this app's own drawables for its buttons, tabs and seek
		// bar; the result arrives under textRequestCode.
		case R.id.imageViewAddText: {
			stickerView.setFreHandDrawMode(false);
			Intent newIntent = new Intent(StickerActivityPath.this,
					TextArtLibActivity.class);
			newIntent.putExtra(TextArtIntentKeys.SHOW_TITLE_BAR, false);
			newIntent.putExtra(TextArtIntentKeys.BACK_BUTTON,
					R.drawable.selector_back);
			newIntent.putExtra(TextArtIntentKeys.DONE_BUTTON,
					R.drawable.selector_done);
			newIntent.putExtra(
					TextArtIntentKeys.TAB_SELECTED_BACKGROUND,
					R.drawable.btn_tab_selected);
			newIntent.putExtra(
					TextArtIntentKeys.TAB_BACKGROUND,
					R.drawable.btn_tab_selected);
			newIntent.putExtra(TextArtIntentKeys.SHOW_TEXTURE_OPTION, false);
			
			
			
			newIntent.putExtra(TextArtIntentKeys.TEXT_BOX_STYLE, 0);
			newIntent.putExtra(TextArtIntentKeys.SHOW_HORIZONTAL_SCROLL, false);

			newIntent.putExtra(TextArtIntentKeys.SEEKBAR_THUMB,
					R.drawable.thumb_txtart);
			newIntent.putExtra(TextArtIntentKeys.SEEKBAR_BACKGROUND,
					R.drawable.bg_seekbar1);
			newIntent.putExtra(TextArtIntentKeys.BACKGROUND,
					R.drawable.bg_main);
			newIntent.putExtra(TextArtIntentKeys.FONT_SIZE_BACKGROUND,
					R.drawable.bg_fontsize_txtart);
			newIntent.putExtra(TextArtIntentKeys.INPUT_FIELD_BACKGROUND,
					R.drawable.inputtextfield);
			newIntent.putExtra(TextArtIntentKeys.TICK_ICON,
					R.drawable.ic_tickmark);
			startActivityForResult(newIntent, textRequestCode);

			break;
		}

		case R.id.imageViewSave: {

			boolean allFilled = false;
			// Saving is allowed only when every slot is filled. With zero slots, allFilled stays
			// false, and the prompt toast is shown instead.
			for (int i = 0; i < stickerView.getNumberOfRectInFrame(); i++) {
				if (!stickerView.isRectFilled(i)) {
					allFilled = false;
					break;
				}
				allFilled = true;
			}
			if (allFilled) {
				stickerView.setFreHandDrawMode(false);
				// Save image
				stickerView.zoomed = true;
				Bitmap bitmapToSave = captureCanvas();
				stickerView.zoomed = false;

				try {

					// The catch below applies only if saveCollage throws; errors during the save
					// itself are reported by the task.
					saveCollage(bitmapToSave);
				} catch (FileNotFoundException e) {
					Toast.makeText(this,
							R.string.unable_to_save_collage_check_disk_space,
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(this,
						getString(R.string.toast_msg_save_clicked),
						Toast.LENGTH_LONG).show();
			}

			break;
		}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker_path);
		BaseActivity.initImageLoader(this);
		activityContext = this;
		// Created once here and reused by each SaveCollageTask, which shows and dismisses it.
		saveProgressDialog = new ProgressDialog(activityContext);
		saveProgressDialog.setMessage(getString(R.string.saving_image));
		saveProgressDialog.setCancelable(false);

		freeHandTopBar = findViewById(R.id.layouttopBarFreeHand);

		bottomBar = (LinearLayout) findViewById(R.id.bottombar);
		bottomBar.setVisibility(View.VISIBLE);

		// Creates the effects, cache and collage folders if they are missing; a failed mkdirs is
		// not checked.
		effectsDir = new File(CollageAssets.effectsDirectory);
		if (!effectsDir.exists()) {
			effectsDir.mkdirs();
		}

		File cacheDir = new File(CollageAssets.cacheDirectory);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		// The saved collages' folder, as the grid editor makes it: saves go there once it exists
		File appDir = new File(CollageConfig.collageDirectory);
		if (!appDir.exists()) {
			appDir.mkdirs();
		}

		// Get frame drawables
		frameId = 0;
		frameWithTextId = 0;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// frame_with_text is read only when "frame" is present; without it both ids stay 0.
			if (bundle.containsKey("frame")) {
				frameId = bundle.getInt("frame");
				frameWithTextId = bundle.getInt("frame_with_text");
			}
		}

		stickerView = (StickerViewPath) findViewById(R.id.sticker);
		stickerView.setOnTapListener(this);
		stickerView.setOnButtonClickListener(this);

		// Brush colour comes from the "color_1" preference, with the literal shown as the default.
		int color = PreferenceManager.getDefaultSharedPreferences(this).getInt(
				"color_1", 0xfff31919);
		stickerView.setBrushColor(color);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		displaySize = getDisplaySize(wm.getDefaultDisplay());

		Bitmap btnAdd = loadBitmap(R.drawable.btn_add_normal, false);

		// With frameId 0 the view gets no frame or text bitmap; mapFrameRect then has no frame
		// bitmap to measure.
		if (frameId != 0) {
			frameBitmap = loadBitmap(frameId, true);
			Bitmap textBitmap = loadBitmap(frameWithTextId, true);

			// Set Frame bitmap
			stickerView.setBitmap(frameBitmap);

			// Set Text bitmap
			stickerView.setTextBitmap(textBitmap);
			stickerView.invalidate();

		}

		textInput = (EditText) findViewById(R.id.editText);

		colorLayout = (RelativeLayout) findViewById(R.id.colorRelative);

		// set font names from array to list
		fontNames.clear();
		String[] names = getResources().getStringArray(R.array.font_names);
		fontPaths = getResources().getStringArray(R.array.font_path);
		for (int i = 0; i < names.length; i++) {
			fontNames.add(names[i]);
		}

		// Set frame, add button bitmap and display size in sticker view
		stickerView.setFrameData(frameId, btnAdd, displaySize);

		// This dialog is only set up here; it is not shown.
		creatingProgressDialog = new ProgressDialog(this);
		creatingProgressDialog.setTitle(R.string.text_please_wait);
		creatingProgressDialog.setCancelable(false);
		creatingProgressDialog.setMessage(getString(R.string.creating_collage));
		displayDensity = getResources().getDisplayMetrics().density;
		PenBrush brushData = new PenBrush();
		brushData.setColor(BrushPreferences
				.getBrushColor(StickerActivityPath.this));
		// The default brush is a pen with a stroke of 15, in the saved brush colour, alpha
		// included.
		brushData.setStrokeWidth(15.0f);
		stickerView.setDrawingObject(brushData);
		stickerView.invalidate();

		// An ad is shown on entry when one is available, as on save and on leaving.
		if (AdManager.isAdAvailable(getApplication())) {

			AdManager.showAd();

		}

	}

}
