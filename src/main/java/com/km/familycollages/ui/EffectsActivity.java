/*
 * Lets the user apply one colour effect to a single picture and write the result back out.
 * onCreate reads the input and output paths from the intent extras, decodes the input into
 * originalBitmap and shows it in the EffectsView, then builds one clickable tile per entry of
 * CollageConfig.effectIcons. A tile click starts an EffectTask, which shows the progress dialog,
 * filters originalBitmap off the main thread and puts the result into the view. The done button
 * saves whatever bitmap the view holds to savePath and finishes with a result code telling whether
 * the file was written.
 */
package com.km.familycollages.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.AdManager;
import com.km.familycollages.CollageConfig;
import com.km.familycollages.R;
import com.km.familycollages.utils.ImageFilters;
import com.km.familycollages.utils.ImageLoader;
import com.km.familycollages.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Activity to apply effect on single image.
 *
 */
public class EffectsActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Holds the picture on screen; its current bitmap, not originalBitmap, is what the done button
     * saves.
     */
    private com.km.familycollages.views.EffectsView stickerView;
    /**
     * Static, so it is shared by every instance of this activity; onCreate makes sure the collage
     * directory exists on disk.
     */
    private static File workDir;
    /**
     * Read from the intent extra "inputpath"; without it the activity finishes cancelled before
     * any view is looked up.
     */
    private String inputPath;
    /**
     * Read from the extra "savepath"; saveBitmap writes the final JPEG to this file path.
     */
    private String savePath;

    private RelativeLayout categoryLayout;
    private LinearLayout categoryContainer;
    private ImageLoader imageLoader;
    private Point screenSize;

    /**
     * Source for every effect, so effects never stack: choosing sepia and then blue gives blue
     * applied to the original, not to the sepia result.
     */
    private Bitmap originalBitmap;

    /**
     * Created at the end of onCreate and shown and dismissed by EffectTask; tasks only start from
     * tile clicks, by which time it exists.
     */
    ProgressDialog progressDialog = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effects);

        // The collage and cache directories are both created when absent, before the image is
        // loaded; the mkdirs results are not checked.
        workDir = new File(CollageConfig.collageDirectory);
        if (!workDir.exists()) {
            workDir.mkdirs();
        }

        File file = new File(CollageConfig.cacheDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Check intent data
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            inputPath = extras.getString("inputpath");
            savePath = extras.getString("savepath");
        }

        // A missing input path, or no extras at all, ends the activity here.
        if (inputPath == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        this.stickerView = (com.km.familycollages.views.EffectsView) findViewById(R.id.sticker);

        this.categoryLayout = (RelativeLayout) findViewById(R.id.layoutCategory);
        this.categoryContainer = (LinearLayout) findViewById(R.id.containerCategory);

        // Get screen size first
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.screenSize = getDisplaySize(wm.getDefaultDisplay());

        // Load image first
        this.imageLoader = new ImageLoader(this, screenSize.x / 2, screenSize.y / 2);
        // The loader is built with half the screen width and height, and the input is then decoded
        // from inputPath.
        Bitmap bmp = imageLoader.loadBitmap(inputPath, true);

        // fixRotation gets both the path and the decoded bitmap; its result becomes originalBitmap
        // and is also the first bitmap shown.
        originalBitmap = ImageUtils.fixRotation(inputPath, bmp);

        // Initialize sticker view
        stickerView.setBitmap(originalBitmap);
        stickerView.invalidate();

        Log.e("Sticker", "onCreate");
        populateCategories();

        // Built after the categories; its title and message are set once and reused for every
        // effect run.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.title_plz_wait));
        progressDialog.setMessage(getString(R.string.msg_applying_effect));

        // An ad is shown only when the ad client reports one ready; the same check guards
        // onBackPressed and the done button.
        if (AdManager.isAdReady(getApplication())) {
            AdManager.showAd();
        }
    }

    /**
     * Fills a Point with the display size in pixels, falling back to the older getWidth and
     * getHeight calls when Display.getSize does not exist on the running platform.
     */
    @Deprecated
    @SuppressLint("NewApi")
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * Only the default handling runs; the view, the loaded bitmap and the category tiles are left
     * as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * The output is always JPEG at quality 100, whatever extension savePath has. True once it is
     * written.
     */
    private boolean saveBitmap(Bitmap bmp) {
        // saved stays false when the stream cannot be opened, comes back null, or compress reports
        // failure; the IOException is logged, not rethrown, and errors while closing are
        // swallowed.
        boolean saved = false;
        Uri uri = Uri.fromFile(new File(savePath));
        if (uri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
            } catch (IOException ex) {
                Log.e("KM", "Cannot open file: " + uri, ex);
            } finally {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return saved;
    }

    /**
     * Takes one Integer effect code: 1 sepia, 2 black and white, 3 blue, 4 green, 5 red; 0 yields
     * null and any other value returns originalBitmap itself. Each instance is executed once, from
     * a tile click.
     */
    class EffectTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            return applyEffect(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showResult(result);
        }

        protected Bitmap applyEffect(Integer... params) {
            Bitmap filteredBitmap = null;
            int type = params[0];
            if (type == 0) {
                filteredBitmap = null;
            } else {
                Bitmap effectBmp = EffectsActivity.this.originalBitmap;
                if (effectBmp != null) {
                    switch (type) {
                        // Running out of memory inside a filter is caught and turned into a null
                        // result, so the task still ends normally and the view keeps its current
                        // picture.
                        case 1:
                            try {
                                filteredBitmap = ImageFilters.sepia(effectBmp);
                            } catch (OutOfMemoryError e) {
                                filteredBitmap = null;
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                filteredBitmap = ImageFilters.blackAndWhite(effectBmp);
                            } catch (OutOfMemoryError e) {
                                filteredBitmap = null;
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            try {
                                filteredBitmap = ImageFilters.blue(effectBmp);
                            } catch (OutOfMemoryError e) {
                                filteredBitmap = null;
                                e.printStackTrace();
                            }
                            break;
                        case 4:
                            try {
                                filteredBitmap = ImageFilters.green(effectBmp);
                            } catch (OutOfMemoryError e) {
                                filteredBitmap = null;
                                e.printStackTrace();
                            }
                            break;
                        case 5:
                            try {
                                filteredBitmap = ImageFilters.red(effectBmp);
                            } catch (OutOfMemoryError e) {
                                filteredBitmap = null;
                                e.printStackTrace();
                            }
                            break;
                        default:
                            // Unknown effect: keep the original image
                            filteredBitmap = effectBmp;
                            break;
                    }
                }
            }
            return filteredBitmap;
        }

        /**
         * Runs on the main thread. The dialog is dismissed in every case, but a null result (code
         * 0, no originalBitmap, or an OutOfMemoryError in a filter) leaves the view on its
         * previous bitmap.
         */
        protected void showResult(Bitmap result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result != null) {
                stickerView.setBitmap(result);
                stickerView.invalidate();
            }
        }

    }

    /**
     * Populate effect categories
     */
    private void populateCategories() {
        categoryLayout.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Tile ids are index plus 1000 and the click handler subtracts 1000 to find its icon
        // again, so the third tile gets id 1002 and reads effectIcons[2]; effectNames needs at
        // least as many entries as effectIcons.
        for (int i = 0; i < CollageConfig.effectIcons.length; i++) {
            // Inflate layout
            RelativeLayout layoutCategory = (RelativeLayout) inflater.inflate(R.layout.layout_effect_item, null);
            layoutCategory.setId(i + 1000);

            // Add event handler
            layoutCategory.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The effect is chosen by the tile's icon resource, not its position; an icon
                    // with no matching case shows a toast and starts no task.
                    switch (CollageConfig.effectIcons[v.getId() - 1000]) {
                        case R.drawable.selector_effect_blackwhite:
                            new EffectTask().execute(2);
                            break;
                        case R.drawable.selector_effect_blue:
                            new EffectTask().execute(3);
                            break;
                        case R.drawable.selector_effect_green:
                            new EffectTask().execute(4);
                            break;
                        case R.drawable.selector_effect_red:
                            new EffectTask().execute(5);
                            break;
                        case R.drawable.selector_effect_sepia:
                            new EffectTask().execute(1);
                            break;
                        default:
                            Toast.makeText(getBaseContext(), R.string.effect_not_available,
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });

            TextView catName = (TextView) layoutCategory.findViewById(R.id.textView_cat_name);
            catName.setText(CollageConfig.effectNames[i]);

            ImageView catIcon = (ImageView) layoutCategory.findViewById(R.id.imageViewCategoryIcon);
            catIcon.setImageResource(CollageConfig.effectIcons[i]);

            categoryContainer.addView(layoutCategory);
        }
    }

    @Override
    public void onBackPressed() {
        if (AdManager.isAdReady(getApplication())) {
            AdManager.showAd();
        }
        super.onBackPressed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imageButtonActivityEffectsDone:
                // Save current image; the editor takes it only when it was written
                setResult(saveBitmap(stickerView.getBitmap()) ? RESULT_OK : RESULT_CANCELED);
                if (AdManager.isAdReady(getApplication())) {
                    AdManager.showAd();
                }

                // The activity finishes whether or not the save succeeded; only the result code
                // carries the outcome.
                finish();
                break;
            default:
                break;
        }

    }

}
