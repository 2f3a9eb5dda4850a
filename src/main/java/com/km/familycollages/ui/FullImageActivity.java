/*
 * Shows one stored picture full screen and lets the user share or delete it. onCreate measures the
 * screen, builds an ImageLoader for that size, reads the file path from the intent extra "url" and
 * starts LoadImageTask, which decodes the file off the main thread, puts it into the
 * ZoomableImageView and hides the progress layout. The share button hands the file to a chooser
 * through a FileProvider URI; the delete button asks for confirmation, removes the file, closes
 * the activity and asks the media scanner to rescan the file's folder.
 */
package com.km.familycollages.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dexati.adclient.AdManager;
import com.km.familycollages.R;
import com.km.familycollages.utils.ImageLoader;
import com.km.familycollages.views.ZoomableImageView;

import java.io.File;

/**
 * Activity to display full sized image
 *
 */
public class FullImageActivity extends Activity implements View.OnClickListener {

    private ZoomableImageView imageView;
    private LinearLayout progressLayout;

    private ImageLoader imageLoader;

    /**
     * Set once from the intent and then read by loading, sharing and deleting.
     */
    private String imagePath;

    private Point screenSize;

    /*************************
     * Overridden methods
     *************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fillimage);

        this.imageView = (ZoomableImageView) findViewById(R.id.imageview_full);
        this.progressLayout = (LinearLayout) findViewById(R.id.progressbar);

        // Get screen size first
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenSize = getDisplaySize(wm.getDefaultDisplay());
        // Unlike the effects screen, the loader here gets the full screen width and height.
        this.imageLoader = new ImageLoader(this, screenSize.x, screenSize.y);

        imagePath = getIntent().getStringExtra("url");

        // Started with no arguments; loadImage ignores its parameters and reads imagePath
        // directly.
        new LoadImageTask().execute();

        if (AdManager.isAdReady(getApplication())) {
            AdManager.showAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*************************
     * Custom implemented methods
     *************************/

    /**
     * Task to load current image
     */
    private class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            handleProgress(values);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return loadImage(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showImage(result);
        }

        protected void handleProgress(Void... progress) {
        }

        protected Bitmap loadImage(String... params) {
            Bitmap bmp = null;

            // A null or empty path skips decoding, so the task returns null.
            if (!TextUtils.isEmpty(imagePath)) {

                // Load image
                bmp = imageLoader.loadBitmap(imagePath, true);
            }

            return bmp;
        }

        protected void showImage(Bitmap bmp) {
            // Display image
            if (bmp != null) {
                imageView.setImageBitmap(bmp);
            }

            // The progress layout is hidden even when nothing was decoded, leaving the view
            // without a loaded picture instead of a spinner.
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same lookup as on the effects screen: Display.getSize, or getWidth and getHeight where that
     * method is missing.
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
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ButtonDelete:
                confirmDelete();
                break;
            case R.id.ButtonShare:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                // The picture is shared through the app's file provider, with a PNG mime type.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imagePath));
                shareIntent.setData(uri);
                shareIntent.setType("image/png");
                // The read grant lets the receiving app open the content URI, which is passed both
                // as the intent data and as EXTRA_STREAM.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image_using)));
                break;
        }
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.delete_file)
                .setMessage(R.string.confirm_delete).setPositiveButton(R.string.lbl_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(imagePath);
                // A failed delete only skips the toast; the activity still finishes and the rescan
                // still runs.
                if (file.delete()) {
                    Toast.makeText(FullImageActivity.this, R.string.picture_deleted, Toast.LENGTH_SHORT).show();
                }
                // finish only schedules the activity to close, so refreshGallery on the next line
                // still runs.
                finish();
                refreshGallery(file.getParent());
            }

        }).setNegativeButton(R.string.lbl_no, null).show();
    }

    /**
     * @param directory
     */
    private void refreshGallery(String directory) {
        File file;
        // getParent returns null for a path with no folder part, and the external storage root is
        // scanned instead.
        if (directory == null) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = new File(directory);
        }
        String path = file.getAbsolutePath();
        Log.e("tag", "*******refresh gallery*******");
        Log.i("tag", "" + path);
        // Broadcasts a media scanner request with a file URI for the chosen folder.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    @Override
    public void onBackPressed() {
        if (AdManager.isAdReady(getApplication())) {
            AdManager.showAd();
        }
        super.onBackPressed();
    }

}
