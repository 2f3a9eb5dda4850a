// Stand-in for the gallery library's GalleryTabActivity, the photo picker: lists the jpg, jpeg and
// png photos under DCIM and Pictures with a small thumbnail and the file name. A tap returns the
// file's absolute path as "path" with RESULT_OK; back returns RESULT_CANCELED.
package com.km.gallerywithstickerlibrary.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GalleryTabActivity extends Activity {

    private final List<File> photos = new ArrayList<File>();
    private int thumbSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thumbSize = (int) (72 * getResources().getDisplayMetrics().density);
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(GalleryIntentKeys.TITLE));
        title.setTextSize(20);
        title.setPadding(thumbSize / 4, thumbSize / 4, thumbSize / 4, thumbSize / 4);
        root.addView(title);
        TextView empty = new TextView(this);
        empty.setText("No photos found in DCIM or Pictures");
        empty.setPadding(thumbSize / 4, 0, thumbSize / 4, 0);
        root.addView(empty);

        ListView list = new ListView(this);
        list.setEmptyView(empty);
        list.setAdapter(new PhotoAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("path", photos.get(position).getAbsolutePath()));
                finish();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** Adds the photos in dir and its sub-folders, hidden ones (like .thumbnails) left out. */
    private void findPhotos(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                findPhotos(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(file);
            }
        }
    }

    /** Decodes the file sampled down by powers of two to about the thumbnail size. */
    private Bitmap decodeThumbnail(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= thumbSize
                && options.outHeight / (options.inSampleSize * 2) >= thumbSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(GalleryTabActivity.this);
                row.setPadding(thumbSize / 8, thumbSize / 8, thumbSize / 8, thumbSize / 8);
                ImageView thumbnail = new ImageView(GalleryTabActivity.this);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumbnail, new LinearLayout.LayoutParams(thumbSize, thumbSize));
                TextView name = new TextView(GalleryTabActivity.this);
                name.setPadding(thumbSize / 4, 0, 0, 0);
                row.addView(name);
            }
            File photo = photos.get(position);
            ((ImageView) row.getChildAt(0)).setImageBitmap(decodeThumbnail(photo));
            ((TextView) row.getChildAt(1)).setText(photo.getName());
            return row;
        }
    }
}
