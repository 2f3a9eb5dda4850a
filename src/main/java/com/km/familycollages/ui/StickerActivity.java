/*
 * Runs a collage editor on one screen. A frame resource is loaded into the sticker view. Gallery
 * photos fill numbered template slots, while text art and stickers are added as free shapes. A
 * texture can be tiled and masked to the frame's opaque pixels, and the user can draw freehand.
 * The result is saved as a cropped JPEG by a background task. Child screens return through
 * onActivityResult by request code (100 gallery, 200 effects, 300 text art, 400 stickers), and
 * fields carry state across each round trip: pendingSlot for slot photos, selectedItem and
 * outputPath for effects, and stickerPaths so a collage change can refill its slots.
 */
package com.km.familycollages.ui;

import android.annotation.SuppressLint;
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
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.AdManager;
import com.km.drawonphotolib.BrushPickerDialog;
import com.km.drawonphotolib.brushstyles.BrushStyleListener;
import com.km.drawonphotolib.drawing.DrawingObject;
import com.km.drawonphotolib.settings.BrushSettings;
import com.km.familycollages.BaseActivity;
import com.km.familycollages.CollageConfig;
import com.km.familycollages.R;
import com.km.familycollages.listeners.OnUpdateListener;
import com.km.familycollages.listeners.OnViewLoadedListener;
import com.km.familycollages.utils.BrushPreferences;
import com.km.familycollages.utils.GestureController;
import com.km.familycollages.utils.ImageLoader;
import com.km.familycollages.utils.ImageUtils;
import com.km.familycollages.utils.StickerImage;
import com.km.familycollages.utils.StickerShape;
import com.km.familycollages.utils.StickerText;
import com.km.familycollages.views.StickerView_old;
import com.km.gallerywithstickerlibrary.gallery.GalleryIntentKeys;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.textartlib.TextArtLibActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * Stickers Activity, responsible to place stickers.
 * <p/>
 * User can select sticker from set and place on to screen
 */
public class StickerActivity extends FragmentActivity implements View.OnClickListener, BrushStyleListener,
		OnUpdateListener, OnViewLoadedListener, StickerView_old.OnButtonClickListener, StickerView_old.OnTapListener {

	// Log Tag
	private static final String logTag = StickerActivity.class.getSimpleName();

	// Directories
	private static File appDir;
	/**
	 * Drawable resource id of the current frame; passed to CollageConfig.getTemplateRects and
	 * loadTemplate, and replaced when a collage thumbnail is tapped.
	 */
	private int frameId; // Selected Frame Id
	private float screenDensity;
	/**
	 * Holds the frame bitmap and every sticker object; each edit here goes through it and is
	 * followed by invalidate so it redraws.
	 */
	private StickerView_old stickerView;
	private View brushPanelView;
	/**
	 * Created by toggleFreeHand and reused while it is still showing.
	 */
	private BrushPickerDialog brushPopup;
	private DrawingObject drawingObject;
	/**
	 * Built from the last DrawingObject in onDrawingObject and handed to the next
	 * BrushPickerDialog; null until a brush style is chosen.
	 */
	private BrushSettings brushSettings;
	private LinearLayout helpContainer;

	// Texture, Collage, Help Card Views
	private RelativeLayout textureLayout;
	private RelativeLayout collageLayout;
	private LinearLayout textureContainer;
	private LinearLayout freeHandLayout;
	private LinearLayout collageContainer;
	private LinearLayout textureOptionsPanel;
	private LinearLayout collageOptionsPanel;

	// Texture, Collage Help
	private ImageView helpImage;
	private TextView helpButton;

	/**
	 * Same value as the literal 300 used to start the text-art screen and to route its result.
	 */
	private final int textArtRequestCode = 300;
	private RelativeLayout stickerLayout;
	private RelativeLayout colorLayer;
	/**
	 * Target file for the effects screen: set in onTap before openEffects, read by the
	 * request-code-200 result, then reset to null.
	 */
	private String outputPath;
	// Selected Object
	private Object selectedItem;
	/**
	 * Project loader created in onCreate with half the screen width and height; used for slot
	 * photos and for effect output.
	 */
	ImageLoader imageLoader;
	// Screen size
	private Point screenSize;
	/**
	 * Resource id of the last texture picked; 0 means none, and a nonzero value is re-tiled over
	 * the new frame when the collage changes.
	 */
	private int textureId;
	/**
	 * Unscaled add-photo icon, passed to loadTemplate together with the frame id.
	 */
	private Bitmap placeholderBitmap;

	// Saving Loader
	private ProgressDialog savingDialog;
	/**
	 * Set by onButtonClick just before the gallery opens.
	 */
	private int pendingTemplateId, pendingSlot;

	// Category Names
	private String[] categoryNames = {"Mom", "Dad", "Kids", "Family"};

	// Button references
	private ImageButton drawButton;
	private ImageButton addTextButton;
	private ImageButton textureButton;
	private ImageButton stickerButton;
	private ImageButton collageButton;

	/**
	 * Photo paths added through the gallery, in pick order; after a collage change the first path
	 * goes to slot 1, the second to slot 2. onUpdate removes entries and the effects result
	 * repoints them to edited files.
	 */
	private ArrayList<String> stickerPaths = new ArrayList<String>();
	/**
	 * Thumbnails built by populateTextures get view ids 1000 plus their index into this array,
	 * which the click listener subtracts again.
	 */
	private int[] textureIds = {
			R.drawable.text_kid_1,
			R.drawable.text_kid_2,
			R.drawable.text_kid_3,
			R.drawable.text_kid_4,
			R.drawable.text_kid_5,
			R.drawable.texture_6,
			R.drawable.texture_7,
			R.drawable.texture_8,
			R.drawable.texture_9,
			R.drawable.texture_10};
	private int stickerCount;
	private int brushColor = Color.WHITE;
	/**
	 * Static, so a changed value carries over to the next instance; onCreate applies it after the
	 * preference value, so it is the size the view ends up with.
	 */
	public static int brushSize = 50;
	boolean enabled = true;

	/**
	 * Builds the editor: window features are requested before setContentView, the folders are
	 * created, the frame id comes from the "frame" extra, views are looked up, this activity is
	 * registered as the view's tap, button, load and update listener, and the texture and collage
	 * strips are filled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature above has to run before this call; Android throws if a feature is
		// requested after content is set.
		setContentView(R.layout.activity_sticker);
		BaseActivity.initImageLoader(this);

		// Creating Directories
		appDir = new File(CollageConfig.collageDirectory);
		if (!appDir.exists()) {
			appDir.mkdirs();
		}

		// Effect outputs are written here under timestamped names, so the folder exists before the
		// first edit.
		File cacheDir = new File(CollageConfig.cacheDirectory);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		frameId = 0;

		// Getting extras
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			frameId = extras.getInt("frame");
		}

		freeHandLayout = (LinearLayout) findViewById(R.id.drawfreehand);

		// Creating Saving Progress dialog
		savingDialog = new ProgressDialog(this);
		savingDialog.setMessage(getString(R.string.saving_image));
		// Cannot be cancelled by the user; only onPostExecute of the save task dismisses it.
		savingDialog.setCancelable(false);

		// Toolbar buttons
		collageButton = (ImageButton) findViewById(R.id.buttonChangeCollage);
		addTextButton = (ImageButton) findViewById(R.id.buttonAddText);
		drawButton = (ImageButton) findViewById(R.id.buttonDrawFreeHand);
		textureButton = (ImageButton) findViewById(R.id.buttonTextures);
		stickerButton = (ImageButton) findViewById(R.id.buttonStickers);

		// Layers
		stickerLayout = (RelativeLayout) findViewById(R.id.relativeSticker);
		colorLayer = (RelativeLayout) findViewById(R.id.colorRelative);

		// Sticker View
		stickerView = (StickerView_old) findViewById(R.id.sticker);
		// Starts in move mode; only the draw button turns freehand drawing on.
		stickerView.setFreHandDrawMode(false);
		stickerView.setOnTapListener(this);
		stickerView.setBrushSize(BrushPreferences.getBrushSize(this));
		stickerView.setBrushColor(Color.parseColor("#FFFFFF"));
		stickerView.setOnButtonClickListener(this);
		// After this, the view reports its first layout through onViewLoaded, which loads the
		// template slots.
		stickerView.setOnViewLoaded(this);

		// Help Image view
		helpImage = (ImageView) findViewById(R.id.imageViewHelp);

		// Help Next button
		helpButton = (TextView) findViewById(R.id.buttonHelpScreenNext);
		helpImage.setImageResource(R.drawable.help_1);

		// Layouts
		collageLayout = (RelativeLayout) findViewById(R.id.layoutCollages);
		textureLayout = (RelativeLayout) findViewById(R.id.layoutTextures);

		// Containers
		collageContainer = (LinearLayout) findViewById(R.id.containerCollages);
		textureOptionsPanel = (LinearLayout) findViewById(R.id.includetexture);
		collageOptionsPanel = (LinearLayout) findViewById(R.id.includeCollages);
		helpContainer = (LinearLayout) findViewById(R.id.includeHelp);
		textureContainer = (LinearLayout) findViewById(R.id.containerTextures);

		// Full display size, used for the loader dimensions, for loadTemplate and by mapToCanvas.
		screenSize = getScreenSize(((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay());
		imageLoader = new ImageLoader(this, screenSize.x / 2, screenSize.y / 2);
		// frameId is passed as a drawable resource id. It reads 0 when the intent has no
		// "frame" extra.
		Bitmap frameBitmap = loadBitmap(frameId, true);
		placeholderBitmap = loadBitmap(R.drawable.ic_addphoto_normal, false);

		// Intializing Sticker View
		stickerView.setBitmap(frameBitmap);
		stickerView.invalidate();
		// onUpdate receives paths to drop from stickerPaths.
		stickerView.setUpdateListener(this);
		Log.e("Sticker", "onCreate");

		// Initializing Texture Container
		populateTextures();

		// Initializing Collage Container
		populateCollages();
		ViewTreeObserver vto = stickerLayout.getViewTreeObserver();
		// One-shot listener: it removes itself on the first layout pass and does nothing more.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				stickerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		screenDensity = getResources().getDisplayMetrics().density;
		stickerView.setBrushColor(brushColor);
		stickerView.setBrushSize(brushSize);
		if (AdManager.isAdAvailable(getApplication())) {
			AdManager.showAd();

		}
	}

	/**
	 * Loads the bitmap resource. If scaled is set to true, the original image is scaled using the
	 * inScaled option to reduce the heap consumption, else the original image is used without any scaling.
	 */
	private Bitmap loadBitmap(int resId, boolean scaled) {
		// Returned as null when decoding throws; the exception is only logged.
		Bitmap frameBitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			// RGB_565 stores two bytes per pixel instead of four, so a 1000x1000 frame takes about
			// 2 MB rather than 4 MB.
			options.inPreferredConfig = Bitmap.Config.RGB_565;

			if (scaled) {
				// With inScaled the decoder scales by resource density against screen density, so
				// an mdpi image on an xhdpi screen comes out at twice its pixel size.
				options.inScaled = true;
			} else {
				options.inScaled = false;
			}

			frameBitmap = BitmapFactory.decodeResource(getResources(), resId, options);
		} catch (Exception e) {
			Log.v("ERROR", e.toString());
		}

		return frameBitmap;
	}

	/**
	 * Display.getSize exists only from API 13; on older systems the call throws NoSuchMethodError
	 * and the deprecated width and height getters fill the point instead.
	 */
	@Deprecated
	@SuppressLint("NewApi")
	private static Point getScreenSize(Display display) {
		Point size = new Point();
		try {
			display.getSize(size);
		} catch (NoSuchMethodError e) {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		return size;
	}

	/**
	 * Starts an asynchronous task that crops the image to its content bounds and saves it to the storage directory
	 */
	private void saveFrame(Bitmap bitmap) {
		// Cropping and writing run off the main thread; the task shows the saving dialog first and
		// reports the outcome when done.
		new SaveFrameTask(bitmap).execute();
	}

	/**
	 * Adds sticker to a specific position
	 */
	private void addStickerAt(String path, int position) {
		// Each row holds center x, center y, width and height in frame-bitmap pixels; position is
		// 1-based, so slot 1 reads row 0. A position past the last row throws
		// ArrayIndexOutOfBoundsException.
		float[][] templateRects = CollageConfig.getTemplateRects(frameId);
		float x = templateRects[position - 1][0];
		float y = templateRects[position - 1][1];
		float w = templateRects[position - 1][2];
		float h = templateRects[position - 1][3];

		// Center and size become edges: center (200,150) with size 100x60 gives left 150, top 120,
		// right 250, bottom 180.
		RectF bounds = new RectF(x - w / 2.0f, y - h / 2.0f, x + w / 2.0f, y + h / 2.0f);
		Bitmap loadedBitmap = imageLoader.loadBitmap(path, true);
		Bitmap bitmap = ImageUtils.fixRotation(path, loadedBitmap);
		// Screen-space version of the slot; applyImageBounds receives it only after the object has
		// been added.
		RectF mapRect = mapToCanvas(screenSize, bounds);
		Resources resources = getResources();
		StickerImage image = new StickerImage(bitmap, resources);
		image.setBounds(bounds);
		// The label keeps the source path; onTap opens effects on it, and the effects result
		// matches it against stickerPaths.
		image.setLabel(path);
		image.setCollagePhoto(true);
		image.setFreeSticker(false);
		image.setTemplateIndex(position);
		image.setShowBorder(false);
		stickerView.addObject(image);
		stickerView.applyImageBounds(getBaseContext(), mapRect);
		// Takes the 0-based index, while setTemplateIndex above received the 1-based position.
		stickerView.lockTemplateSticker(position - 1);
		stickerView.invalidate();
	}

	/**
	 * Decodes an image and adds it as a movable shape centered in the sticker view; a null decode
	 * adds nothing.
	 */
	private void addStickerFromPath(String path, boolean fromFile) {
		Bitmap bitmap;

		if (fromFile) {
			bitmap = BitmapFactory.decodeFile(path);
		} else {
			// The fromFile flag picks the decoder. True decodes the path straight from a file, as for
			// text-art output. False goes through the image loader instead.
			bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(path);
		}

		if (bitmap != null) {
			Resources resources = getResources();
			StickerShape shape = new StickerShape(bitmap, resources);
			stickerView.addObject(shape);
			int[] position = new int[2];
			// Centering example: a view 1080 wide and a bitmap 300 wide give a left edge of 1080/2
			// - 300/2 = 390.
			position[0] = stickerView.getWidth() / 2 - bitmap.getWidth() / 2;
			position[1] = stickerView.getHeight() / 2 - bitmap.getHeight() / 2;
			stickerView.applyPosition(this, true, position);
			stickerView.invalidate();
		}
	}

	// Opens Effects activity
	private void openEffects(String path) {
		Intent intent = new Intent();
		intent.putExtra("inputpath", path);
		intent.putExtra("savepath", outputPath);
		intent.setClass(this, EffectsActivity.class);
		// Request code 200 brings the edited file back to onActivityResult, which reads it from
		// outputPath, so outputPath has to be set before this call.
		startActivityForResult(intent, 200);
	}

	/**
	 * Saves the bitmap as a JPEG in the save directory and registers it with the media store.
	 */
	private boolean saveToGallery(Bitmap bitmap) {
		File pictures = getSaveDirectory();
		if (!pictures.exists()) {
			pictures.mkdirs();
		}

		// The millisecond timestamp in the name keeps saves from overwriting one another.
		String sFileName = "family" + System.currentTimeMillis() + ".jpg";
		File file = new File(pictures, sFileName);

		try {
			FileOutputStream saveFileOutputStream = new FileOutputStream(file);
			// Quality 100 is the top JPEG setting; JPEG keeps no alpha, so transparent areas are
			// written without it.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, saveFileOutputStream);
			saveFileOutputStream.flush();
			saveFileOutputStream.close();

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getPath());
			values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
			// Registers the file path with the media provider so gallery apps can list the new
			// picture.
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);
			return true;
		} catch (Exception e) {
			// Any failure while writing or registering returns false, which onPostExecute reports
			// with the disk-space toast.
			return false;
		}
	}

	/**
	 * Crops the transparent area and checks content area, return the cropped bitmap optimizing the bounds.
	 * <p/>
	 * Assuming alpha pixels have value '0'
	 */
	private Bitmap cropToContent(Bitmap bitmap) {
		// The start begins at the far edge and the end at 0, so the first content pixel found
		// moves both; every pixel is then read one by one with getPixel, column by column.
		int sx = bitmap.getWidth(), sy = bitmap.getHeight();
		int ex = 0, ey = 0;
		int color, cx, cy;
		for (cx = 0; cx < bitmap.getWidth(); cx++) {
			for (cy = 0; cy < bitmap.getHeight(); cy++) {
				color = bitmap.getPixel(cx, cy);
				// A pixel counts as content when its whole ARGB value is non-zero: opaque black
				// 0xFF000000 counts, and only fully transparent black 0x00000000 does not.
				if (color != 0) {
					if (sy > cy) {
						sy = cy;
					}

					if (ey < cy) {
						ey = cy;
					}

					if (sx > cx) {
						sx = cx;
					}

					if (ex < cx) {
						ex = cx;
					}
				}
			}
		}
		// The width and height are end minus start plus one: content spanning columns 10 through
		// 20 is 11 pixels wide.
		int width = ex - sx + 1, height = ey - sy + 1;
		// If every pixel is 0, the start stays at the full size and the end at 0, so the width is
		// not positive, and the uncropped input bitmap is returned.
		if (width > 0 && height > 0) {
			// Copies only the content rectangle, for example 11x5 pixels starting at (10,3).
			return Bitmap.createBitmap(bitmap, sx, sy, width, height);
		}

		return bitmap;
	}

	/**
	 * Collapses the view with an animation
	 */
	public static void collapse(final View view) {
		// Height is read once at the start; each frame sets the remaining share, so 200 px at
		// interpolated time 0.25 becomes 150 px.
		final int initialHeight = view.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// On the last frame the view is set to GONE instead of being left at height 0, so
				// it takes no space and visibility checks elsewhere see it as closed.
				if (interpolatedTime == 1) {
					view.setVisibility(View.GONE);
				} else {
					view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// 1dp/ms
		a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
		view.startAnimation(a);
	}

	/**
	 * Expands the view with an animation
	 */
	public static void expand(final View view) {
		// Measures the natural height first; the view must already have layout params, because
		// they are written directly.
		view.measure(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		final int initialHeight = view.getMeasuredHeight();

		view.getLayoutParams().height = 0;
		// Starts visible at height 0, so the growth from nothing can be seen.
		view.setVisibility(View.VISIBLE);

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// The last frame switches to WRAP_CONTENT, so the panel can still resize if its
				// content changes later.
				view.getLayoutParams().height = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT
						: (int) (initialHeight * interpolatedTime);
				view.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// 1dp/ms
		a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
		view.startAnimation(a);

		a.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The animation is cleared and the view forced VISIBLE once growth ends.
				view.clearAnimation();
				view.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * Populates Collage views
	 */
	private void populateCollages() {
		collageLayout.setVisibility(View.VISIBLE);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int count = CollageConfig.gridTemplateThumbs.length;
		for (int i = 0; i < count; i++) {
			View child = layoutInflater.inflate(R.layout.layout_category, null);
			// Id 9000 plus the index lets the shared listener get the index back; these ids stay
			// clear of the 1000-based texture ids while there are fewer than 8000 textures.
			child.setId(i + 9000);
			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = v.getId();
					int collageId = id - 9000;
					// The thumbnail resource is mapped to its template's frame id through
					// CollageConfig.
					int newFrameId = CollageConfig.getTemplateId(CollageConfig.gridTemplateThumbs[collageId]);
					frameId = newFrameId;

					// Every object is cleared, text and stickers included, before the new frame
					// and its slots are loaded.
					stickerView.getImages().clear();
					Bitmap frame = loadBitmap(newFrameId, true);
					stickerView.setBitmap(frame);
					stickerView.loadTemplate(newFrameId, placeholderBitmap, screenSize);
					stickerView.invalidate();

					// A chosen texture is kept across the change: it is re-tiled against the new
					// frame's shape and replaces the plain frame bitmap.
					if (textureId != 0) {
						stickerView.setBitmap(tileTexture(textureId));
					}

					stickerView.invalidate();

					// Photos are refilled in pick order, first path to slot 1 and so on; a slot
					// that throws is logged and the counter still moves on.
					int slot = 1;
					Iterator<String> iterator = stickerPaths.iterator();
					while (iterator.hasNext()) {
						String path = iterator.next();
						try {
							addStickerAt(path, slot);
						} catch (Exception e) {
							e.printStackTrace();
						}
						slot++;
					}
				}
			});
			ImageView imageView = (ImageView) child.findViewById(R.id.imageViewCategoryIcon);
			imageView.setBackgroundResource(CollageConfig.gridTemplateThumbs[i]);
			collageContainer.addView(child);
		}
	}

	/**
	 * Populate texture objects
	 */
	private void populateTextures() {
		textureLayout.setVisibility(View.VISIBLE);

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int count = textureIds.length;
		for (int i = 0; i < count; i++) {
			View child = layoutInflater.inflate(R.layout.layout_category, null);
			child.setId(i + 1000);

			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = v.getId();
					int textureIndex = id - 1000;
					int textureResId = textureIds[textureIndex];
					textureId = textureResId;

					// The texture is masked against whatever base bitmap the view holds now, which
					// is the frame or an earlier texture.
					Bitmap textureBitmap = tileTexture(textureResId);
					stickerView.setBitmap(textureBitmap);
					stickerView.invalidate();
				}
			});

			ImageView imageView = (ImageView) child.findViewById(R.id.imageViewCategoryIcon);
			imageView.setBackgroundResource(textureIds[i]);
			textureContainer.addView(child);
		}
	}

	/**
	 * Captures the collage that user placed on to stickers.
	 */
	private Bitmap captureCollage() {
		// Drawn at the view's current size into ARGB_8888, so empty areas keep alpha 0 for
		// cropToContent; the view must already be laid out, since a width or height of 0 makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		stickerView.draw(canvas);
		return bitmap;
	}

	/**
	 * Scales a template rectangle from frame-bitmap pixels to screen pixels, treating
	 * imageBounds.left and imageBounds.top as equal margins on both sides of the drawn image.
	 */
	public RectF mapToCanvas(Point canvasDimension, RectF rectTemplate) {
		RectF scaledRect = new RectF();
		Bitmap bitmap = stickerView.getBitmap();
		float screenWidth = canvasDimension.x;
		float screenHeight = canvasDimension.y;

		// Drawn height is the screen minus two top margins: a 1920 screen with top 160 gives 1600.
		int heightValue = (int) (screenHeight - (stickerView.imageBounds.top * 2));
		int widthValue = (int) (screenWidth - (stickerView.imageBounds.left * 2));

		// With 1600 px drawn and an 800 px bitmap the ratio is 2, so a template top of 100 maps to
		// 100*2 + 160 = 360.
		float ratioOfHeight = heightValue * 1.0f / bitmap.getHeight() * 1.0f;
		float ratioOfWidth = widthValue * 1.0f / bitmap.getWidth() * 1.0f;

		float left = rectTemplate.left * ratioOfWidth + stickerView.imageBounds.left;
		float right = rectTemplate.right * ratioOfWidth + stickerView.imageBounds.right;
		float top = rectTemplate.top * ratioOfHeight + stickerView.imageBounds.top;
		float bottom = rectTemplate.bottom * ratioOfHeight + stickerView.imageBounds.bottom;

		scaledRect.set(left, top, right, bottom);
		return scaledRect;
	}

	/**
	 * The view calls this after it is laid out, and only then are the template slots loaded with
	 * the placeholder.
	 */
	@Override
	public void onViewLoaded() {
		stickerView.loadTemplate(frameId, placeholderBitmap, screenSize);
	}

	// Remembers the picked slot and opens the gallery to pick a photo for it
	@Override
	public void onButtonClick(int templateId, int slot) {
		// Only pendingSlot is used later, as the 1-based slot number for the picked photo.
		pendingTemplateId = templateId;
		pendingSlot = slot;
		// Request code 100 sends the pick back to the branch that fills pendingSlot.
		openGallery(100);
	}

	/**
	 * Hands the chosen brush style to the view and copies its image set, level, size and x
	 * position into fresh brushSettings for the next picker; null is ignored.
	 */
	@Override
	public void onDrawingObject(Object obj) {
		if (obj != null) {
			stickerView.setDrawingObject(obj);

			drawingObject = (DrawingObject) obj;
			int imageSet = drawingObject.getImageSet();
			int imageLevel = drawingObject.getImageLevel();
			// The height is cast to int here, while the other values are stored as returned.
			int imageHeight = (int) drawingObject.getImageHeight();
			int imageWidth = drawingObject.getImageWidth();
			int imageXPos = drawingObject.getImageXPos();

			brushSettings = new BrushSettings();
			brushSettings.setImageSet(imageSet);
			brushSettings.setImageLevel(imageLevel);
			brushSettings.setImageHeight(imageHeight);
			brushSettings.setImageWidth(imageWidth);
			brushSettings.setImageXPos(imageXPos);
		}
	}

	/**
	 * Remembers the tapped object and offers options by type: a photo not marked delete-only gets
	 * two items (0 opens effects, 1 removes); other photos, text and shapes get one (0 removes). A
	 * null object shows nothing, and an object of any other type gets a dialog with only the
	 * title.
	 */
	@Override
	public void onTap(final Object object, GestureController.TouchPoint button) {
		if (object != null) {
			selectedItem = object;
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle(R.string.choose_your_option);
			String[] options;

			if (object instanceof StickerImage) {
				StickerImage image = (StickerImage) object;
				if (!image.isDeleteOnly()) {
					options = getResources().getStringArray(R.array.Options2);
				} else {
					options = getResources().getStringArray(R.array.Options1);
				}
				alertBuilder.setItems(options, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The delete-only flag is checked again at click time, not taken from the
						// list chosen above.
						if (((StickerImage) object).isDeleteOnly()) {
							if (which == 0) {
								stickerView.removeObject(object);
								if (object instanceof StickerImage) {
									stickerView.invalidate();
								}
							}
						} else {
							if (which == 0) {
								String path;
								// Fresh timestamped cache file for this edit, passed to the
								// effects screen as its save path.
								File f = new File(CollageConfig.cacheDirectory + System.currentTimeMillis() + ".jpeg");
								if (f != null) {
									outputPath = f.getAbsolutePath();
								}
								// The label holds the photo's current file, which becomes the
								// effects input.
								path = ((StickerImage) object).getLabel();
								openEffects(path);
							} else if (which == 1) {
								stickerView.removeObject(object);
								if (object instanceof StickerImage) {
									stickerView.invalidate();
								}
							}
						}
					}
				});
			} else if (object instanceof StickerText) {
				alertBuilder.setItems(getResources().getStringArray(R.array.Options1),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									stickerView.removeObject(object);
									if (object instanceof StickerText) {
										stickerView.invalidate();
									}
								}
							}
						});
			} else if (object instanceof StickerShape) {
				alertBuilder.setItems(getResources().getStringArray(R.array.Options1),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									stickerView.removeObject(object);
									if (object instanceof StickerShape) {
										stickerView.invalidate();
									}
								}
							}
						});
			}
			AlertDialog dialog = alertBuilder.create();
			dialog.show();
		}
	}

	@Override
	public void onUpdate(String path) {
		// Removes only the first path equal to the given one.
		stickerPaths.remove(path);
	}

	/**
	 * Opens the gallery screen titled with the select-picture string; the "path" extra of its
	 * result is read in the code-100 branch.
	 */
	public void openGallery(int requestCode) {
		Intent intent = new Intent(this, GalleryTabActivity.class);
		intent.putExtra(GalleryIntentKeys.TITLE, getString(R.string.select_picture));
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Routes results by request code: 300 text art, 100 a gallery photo for a slot, 400 stickers,
	 * 200 effects output. A result that is not OK only sets this activity's result to cancelled,
	 * and any exception is printed and caught, so a failing branch stops without closing the
	 * screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					case 300: {
						if (resultCode == RESULT_OK && data != null) {
							// The text-art screen returns a file path, so the file decoder is
							// chosen.
							String textImagePath = data.getStringExtra("textimgurl");
							if (textImagePath != null) {
								stickerView.setFreHandDrawMode(false);
								addStickerFromPath(textImagePath, true);
							}
						}
						break;
					}
					case 100: {
						// Request code 100 comes from openGallery, launched by onButtonClick.
						// The returned photo fills the slot stored in pendingSlot.
						String path = data.getStringExtra("path");
						// Recorded before placing, so the path stays listed for the next collage
						// change even if this placement throws.
						stickerPaths.add(path);
						addStickerAt(path, pendingSlot);
						break;
					}

					case 400: {
						// Stickers come back as a list; each one is centered, so several picks
						// land stacked in the middle.
						ArrayList<String> pickedStickers = data.getStringArrayListExtra("StickerpathList");

						if (pickedStickers != null) {
							for (int c = 0; c < pickedStickers.size(); c++) {
								addStickerFromPath(pickedStickers.get(c), false);

							}
							stickerView.invalidate();
						}

						break;
					}

					case 200: {
						Bundle extras;
						// Missing extras count as modified; the flag only decides whether the
						// warning is logged, and the file is reloaded either way.
						boolean hasModified = true;
						if (data != null && (extras = data.getExtras()) != null) {
							hasModified = extras.getBoolean("bitmapchanged");
						}

						if (!hasModified) {
							Log.w(logTag, "User did not modify the image, but just clicked on 'Done' button");
						}

						// Reloads the effect output from the file that onTap chose.
						Bitmap croppedBitmap = imageLoader.loadBitmap(outputPath, true);
						for (Object obj : stickerView.getImages()) {
							// Matched by equals against the object remembered in onTap; the loop
							// stops at the first match.
							if (obj.equals(selectedItem)) {
								StickerImage img = (StickerImage) obj;
								img.setBitmap(croppedBitmap);
								// Every stickerPaths entry equal to the old label, ignoring case,
								// is repointed to the new file, so a later collage change reuses
								// the edited photo.
								ListIterator<String> iterator = stickerPaths.listIterator();
								while (iterator.hasNext()) {
									String path = iterator.next();
									if (path
											.equalsIgnoreCase(img
													.getLabel())) {
										iterator.set(outputPath);
									}
								}
								img.setLabel(outputPath);
								break;
							}
						}
						stickerView.invalidate();
						// Cleared so that a later result cannot pick up this file again.
						outputPath = null;
						break;
					}

					default:
						break;
				}
			} else {
				this.setResult(RESULT_CANCELED);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back first closes one open panel per press, checked in the order collage, texture, help;
	 * only when all are closed does it leave the screen.
	 */
	@Override
	public void onBackPressed() {
		if (collageOptionsPanel.getVisibility() == View.VISIBLE) {
			collapse(collageOptionsPanel);
		} else if (textureOptionsPanel.getVisibility() == View.VISIBLE) {
			collapse(textureOptionsPanel);
		} else if (helpContainer.getVisibility() == View.VISIBLE) {
			collapse(helpContainer);
		} else {
			if (AdManager.isAdAvailable(getApplication())) {
				AdManager.showAd();

			}
			super.onBackPressed();

		}
	}

	/**
	 * Fills a bitmap the size of the current base bitmap with the repeated texture, then clears
	 * each texture pixel whose base pixel is fully transparent, so the texture takes the frame's
	 * shape.
	 */
	protected Bitmap tileTexture(int textureResId) {

		Bitmap bitmap = stickerView.getBitmap();
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		Rect patternRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(textureResId);
		// REPEAT on both axes makes the drawable repeat its image across bounds larger than itself
		// instead of stretching it.
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Bitmap tile = Bitmap.createBitmap(patternRect.width(), patternRect.height(), Bitmap.Config.ARGB_8888);
		Canvas tileCanvas = new Canvas(tile);

		drawable.setBounds(patternRect);
		drawable.draw(tileCanvas);

		int pixelIndex = 0;

		// Both arrays are row-major with the width as stride, so index i is pixel (i % width, i /
		// width); a 1000x800 bitmap needs 800000 ints each.
		int pixelCount = patternRect.width() * patternRect.height();
		int[] sourcePixels = new int[pixelCount];
		int[] dstPixels = new int[pixelCount];

		bitmap.getPixels(sourcePixels, 0, patternRect.width(), 0, 0, patternRect.width(), patternRect.height());
		tile.getPixels(dstPixels, 0, patternRect.width(), 0, 0, patternRect.width(), patternRect.height());

		// Keep the texture only where the frame bitmap is not transparent
		for (int iColor : sourcePixels) {
			if (iColor == Color.TRANSPARENT) {
				dstPixels[pixelIndex] = Color.TRANSPARENT;
			}
			pixelIndex++;
		}

		tile.setPixels(dstPixels, 0, patternRect.width(), 0, 0, patternRect.width(), patternRect.height());

		return tile;
	}

	// Shows or hides the freehand brush panel

	public void toggleFreeHand() {

		// A panel already showing is kept, so that the check below hides it.
		if (brushPopup == null || !brushPopup.isShowing()) {
			// The dialog gets the saved brush color, this activity as its style listener and the
			// last brush settings.
			brushPopup = new BrushPickerDialog(this, BrushPreferences.getBrushColor(
					this), true, new BrushPickerDialog.OnBrushPickedListener() {

				@Override
				public void onCancel(BrushPickerDialog dialog) {

					colorLayer.setClickable(false);
				}

				@Override
				public void onOk(BrushPickerDialog dialog,
				                 int color) {

					// OK also opens the freehand panel if it is hidden and stores the color in
					// preferences.
					if (freeHandLayout.getVisibility() == View.GONE) {
						expand(freeHandLayout);
					}
					BrushPreferences.saveBrushColor(StickerActivity.this, color);
					colorLayer.setClickable(false);
				}
			}, this, brushSettings
			);
		}

		// The panel is a view added to colorLayer; hiding removes it again, so repeated toggles do
		// not stack copies.
		if (brushPopup.isShowing()) {
			colorLayer.removeView(brushPanelView);
			brushPopup.hide();

		} else {
			brushPanelView = brushPopup.getView();
			colorLayer.addView(brushPanelView);
			brushPopup.show();
			// colorLayer takes clicks only while the panel shows; both dialog callbacks turn that
			// off.
			colorLayer.setClickable(true);

		}
	}

	/**
	 * Prefers the DCIM folder named by camera_dir. If that is not an existing directory, it picks
	 * among DCIM's subfolders by the rule in the loop, and uses the public Pictures folder when
	 * none qualifies or DCIM cannot be listed.
	 */
	public File getSaveDirectory() {
		File picturesDir, saveDir = null;
		picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		saveDir = new File(picturesDir, getString(R.string.camera_dir));
		if (!saveDir.exists() || !saveDir.isDirectory()) {
			File[] files = picturesDir.listFiles();
			saveDir = null;
			if (files != null && files.length > 0) {
				// Ties keep the earlier folder, since the test is strictly greater, and empty
				// folders never qualify because count starts at 0.
				int count = 0;
				for (File f : files) {
					// The folder with the most files wins; thumbnails and Facebook never do.
					if (f.isDirectory() && f.listFiles() != null && f.listFiles().length > count
							&& !f.getName().equalsIgnoreCase(getString(R.string.thumbnails))
							&& !f.getName().equalsIgnoreCase(getString(R.string.Facebook))) {
						count = f.listFiles().length;
						saveDir = f;
					}
				}
			}
			if (saveDir == null) {
				saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			}
		}
		return saveDir;
	}

	/**
	 * Toolbar dispatcher: most buttons leave freehand mode, reset the other icons and collapse
	 * open panels before doing their own action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonDrawFreeHand: {
				stickerView.setFreHandDrawMode(true);

				toggleFreeHand();

				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				collageButton.setImageResource(R.drawable.btn_collagestyle_normal);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);

				drawButton.setImageResource(R.drawable.btn_draw_normal);

				if (collageOptionsPanel.getVisibility() == View.VISIBLE) {
					collapse(collageOptionsPanel);
				}
				if (textureOptionsPanel.getVisibility() == View.VISIBLE) {
					collapse(textureOptionsPanel);
				}
				break;
			}
			case R.id.buttonSave: {
				if (freeHandLayout.getVisibility() == View.VISIBLE) {
					collapse(freeHandLayout);
				}

				if (textureOptionsPanel.getVisibility() == View.VISIBLE) {
					collapse(textureOptionsPanel);
					textureButton.setImageResource(R.drawable.btn_texture_normal);
				} else {
					expand(textureOptionsPanel);
					textureButton.setImageResource(R.drawable.btn_texture_selected);
				}
				stickerView.setDrawHandMode(false);

				// Counts only photo objects; text and shapes are skipped.
				stickerCount = 0;
				for (int c = 0; c < stickerView.getImages().size(); c++) {
					if (stickerView.getImages().get(c) instanceof StickerImage) {
						stickerCount += 1;
					}
				}
				// zoomed is true only while the view draws into the snapshot and is reset before
				// the save task starts.
				stickerView.zoomed = true;
				Bitmap editedBitmap = captureCollage();
				stickerView.zoomed = false;
				saveFrame(editedBitmap);
				break;
			}

			case R.id.buttonTextures: {

				stickerView.setFreHandDrawMode(false);
				drawButton.setImageResource(R.drawable.btn_draw_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				collageButton.setImageResource(R.drawable.btn_collagestyle_normal);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				if (freeHandLayout.getVisibility() == View.VISIBLE) {
					collapse(freeHandLayout);
				}
				if (textureOptionsPanel.getVisibility() == View.VISIBLE) {
					collapse(textureOptionsPanel);
					textureButton.setImageResource(R.drawable.btn_texture_normal);
				} else {
					expand(textureOptionsPanel);
					textureButton.setImageResource(R.drawable.btn_texture_selected);
				}
				stickerView.setDrawHandMode(false);

				if (collageOptionsPanel.getVisibility() == View.VISIBLE) {
					collapse(collageOptionsPanel);
				}
				break;
			}
			case R.id.buttonStickers: {
				stickerView.setFreHandDrawMode(false);
				drawButton.setImageResource(R.drawable.btn_draw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				collageButton.setImageResource(R.drawable.btn_collagestyle_normal);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);


				if (freeHandLayout.getVisibility() == View.VISIBLE) {
					collapse(freeHandLayout);
				}
				if (collageOptionsPanel.getVisibility() == View.VISIBLE) {
					collapse(collageOptionsPanel);
				}

				if (textureOptionsPanel.getVisibility() == View.VISIBLE) {
					collapse(textureOptionsPanel);
				}
				Intent stickerIntent = new Intent(StickerActivity.this, StickerCategoryActivity.class);
				stickerIntent.putExtra("top_bar", R.drawable.text_art_lib_upper_tab);
				// The sticker picker returns its choices under request code 400.
				startActivityForResult(stickerIntent, 400);
				break;
			}

			case R.id.buttonAddText: {
				stickerView.setFreHandDrawMode(false);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				collageButton.setImageResource(R.drawable.btn_collagestyle_normal);
				drawButton.setImageResource(R.drawable.btn_draw_normal);

				addTextButton.setImageResource(R.drawable.btn_addtext_normal);

				if (freeHandLayout.getVisibility() == View.VISIBLE) {
					collapse(freeHandLayout);
				}

				if (collageOptionsPanel.getVisibility() == View.VISIBLE) {
					collapse(collageOptionsPanel);
				}

				if (textureOptionsPanel.getVisibility() == View.VISIBLE) {
					collapse(textureOptionsPanel);
				}
				stickerView.setFreHandDrawMode(false);
				Intent intent = new Intent(StickerActivity.this, TextArtLibActivity.class);
				// Text art returns its image path under request code 300.
				startActivityForResult(intent, 300);
				break;
			}

			case R.id.buttonChangeCollage: {
				stickerView.setFreHandDrawMode(false);
				drawButton.setImageResource(R.drawable.btn_draw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);

				if (freeHandLayout.getVisibility() == View.VISIBLE) {
					collapse(freeHandLayout);
				}
				if (collageOptionsPanel.getVisibility() == View.VISIBLE) {
					collapse(collageOptionsPanel);
					collageButton.setImageResource(R.drawable.btn_collagestyle_normal);
				} else {
					// The collage button toggles its own panel and icon; the texture panel is
					// closed either way.
					expand(collageOptionsPanel);
					collageButton.setImageResource(R.drawable.btn_collagestyle_selected);
				}
				if (textureOptionsPanel.getVisibility() == View.VISIBLE) {
					collapse(textureOptionsPanel);
				}
				break;
			}

			case R.id.buttonHelp: {
				stickerView.setFreHandDrawMode(false);
				helpImage.setImageResource(R.drawable.help_1);
				Drawable helpDrawable = getResources().getDrawable(R.drawable.selector_button_help_next);
				helpButton.setCompoundDrawablesWithIntrinsicBounds(null, helpDrawable, null, null);
				helpButton.setText(R.string.msg_next);

				// The tag drives the two-step help: "next" shows page two and switches to "close",
				// and "close" hides the panel.
				helpButton.setTag("next");

				expand(helpContainer);
				break;
			}

			case R.id.buttonHelpScreenNext: {
				if (v.getTag().equals("next")) {
					helpImage.setImageResource(R.drawable.help_2);
					Drawable helpDrawable2 = getResources().getDrawable(R.drawable.selector_button_help_close);
					helpButton.setCompoundDrawablesWithIntrinsicBounds(null, helpDrawable2, null, null);
					helpButton.setText(R.string.msg_close);
					v.setTag("close");
				} else if (v.getTag().equals("close")) {
					collapse(helpContainer);
				}

				break;
			}

			case R.id.buttonUndo: {
				Log.e("StickerActivity", "ClickedUndoRedo-Undo");
				stickerView.undo();
				break;
			}
			case R.id.buttonRedo: {
				Log.e("StickerActivity", "ClickedUndoRedo-Redo");
				stickerView.redo();
				break;
			}
		}
	}

	/**
	 * Save Frame Task crops the bitmap to its content and saves it to the gallery.
	 */
	public class SaveFrameTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Snapshot to save; replaced by its cropped copy in the background and recycled when done.
		 */
		Bitmap bitmap;
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask runs the two in that
		 * order.
		 */
		boolean saved;

		public SaveFrameTask(Bitmap bitmap) {
			this.bitmap = bitmap;
			this.saved = false;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A recycled bitmap is skipped and leaves saved false, so the failure toast is shown.
			if (!bitmap.isRecycled()) {
				bitmap = cropToContent(bitmap);
				saved = saveToGallery(bitmap);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			savingDialog.dismiss();
			if (saved) {
				// On success an available ad takes the place of the success toast.
				if (AdManager.isAdAvailable(getApplication())) {
					AdManager.showAd();

				} else {
					Toast.makeText(StickerActivity.this, R.string.text_frame_saved_successfully, Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(StickerActivity.this, R.string.text_unable_to_save_check_disk_space, Toast.LENGTH_LONG)
						.show();
			}

			if (bitmap != null) {
				// Frees the saved pixels once the outcome has been shown, and the field is nulled
				// so the task keeps no reference.
				bitmap.recycle();
				bitmap = null;
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the background work begins.
			savingDialog.show();
		}
	}
}
