/*
 * Shows the files in the collage directory as a grid of thumbnails and opens FullImageActivity for
 * the one tapped. loadImages builds a GalleryItem for each file, sorts the list and hands it to a
 * new GalleryAdapter, whose getView loads each thumbnail through imageLoader with the shared
 * displayOptions. The grid is rebuilt in onCreate and again in every onResume, so files added or
 * removed while another screen was on top show up on return. onStop stops imageLoader.
 */
package com.km.familycollages.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dexati.adclient.AdManager;
import com.km.familycollages.BaseActivity;
import com.km.familycollages.CollageConfig;
import com.km.familycollages.DescendingItemComparator;
import com.km.familycollages.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryActivity extends BaseActivity {

    /**
     * Replaced by each loadImages call; the click listener reads this field at click time, so it
     * always uses the current list.
     */
    private GalleryAdapter adapter;
    private GridView gridView;
    /**
     * Built in onCreate before the first loadImages, so every getView call receives it.
     */
    private DisplayImageOptions displayOptions;

    /**
     * Asks the media scanner by broadcast to scan the external storage root; called on every
     * resume and on every activity result.
     */
    private void refreshMediaScan() {
        File file = Environment.getExternalStorageDirectory();
        Log.e("tag", "*******refresh gallery*******");
        Log.i("tag", file.getAbsolutePath() + "");
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));
    }

    /**
     * Only regular files are taken, so subdirectories are skipped; a missing directory gives an
     * empty grid.
     */
    private void loadImages() {
        ArrayList<GalleryItem> itemList = new ArrayList<>();
        File dir = new File(CollageConfig.collageDirectory);
        if (dir.exists()) {
            // listFiles returns null if the path exists but cannot be listed, which gives an empty
            // grid too.
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isFile()) {
                    GalleryItem item = new GalleryItem();
                    item.setTimestamp(files[i].lastModified());
                    item.setPath(files[i].getAbsolutePath());
                    itemList.add(item);
                }
            }
        }

        // Sorting happens before the list reaches the adapter, so grid positions, and the position
        // sent to FullImageActivity, follow this sorted order.
        Collections.sort(itemList, new DescendingItemComparator());

        // A fresh adapter is made on every call instead of updating the old one's list.
        adapter = new GalleryAdapter(this,
                itemList);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result, including a cancelled one.
        refreshMediaScan();
        if (resultCode == RESULT_OK) {

            // 2 is the request code used when opening FullImageActivity. If data is null,
            // getIntExtra throws and the catch below prints it; onResume, which runs after this,
            // reloads the grid anyway.
            if (requestCode == 2) {
                try {
                    // -1 is the default, meaning no position came back.
                    if (data.getIntExtra("position", -1) != -1) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only if loaded, but super.onBackPressed runs in both cases, so back
        // always leaves this screen.
        if (AdManager.isAdLoaded(GalleryActivity.this.getApplication())) {
            AdManager.showAd();
        }
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_gallery).showImageOnFail(R.drawable.ic_gallery)
                .cacheInMemory(true).cacheOnDisk(true).build();

        gridView = (GridView) findViewById(R.id.gridview);
        loadImages();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent();
                i.setClass(GalleryActivity.this, FullImageActivity.class);
                // getItem returns the path String, which is why this cast holds.
                i.putExtra("url", (String) adapter.getItem(position));
                // Sent so it can come back in the result and be compared with -1.
                i.putExtra("position", position);
                startActivityForResult(i, 2);
            }
        });

        if (AdManager.isAdLoaded(GalleryActivity.this.getApplication())) {
            AdManager.showAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMediaScan();
        // The scan broadcast does not block, so loadImages reads the directory itself rather than
        // waiting for the scanner.
        loadImages();
    }

    /**
     * Holds one file's path and last-modified time; the adapter reads path directly from the
     * field.
     */
    public class GalleryItem {
        private String path;
        private Long timestamp;

        public Long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Binds the sorted GalleryItem list to grid cells; item ids are just positions.
     */
    public class GalleryAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        SparseBooleanArray selectedItems;
        ArrayList<GalleryItem> items;

        public GalleryAdapter(Context context,
                              ArrayList<GalleryItem> imageList) {

            this.context = context;
            inflater = LayoutInflater.from(context);
            selectedItems = new SparseBooleanArray();
            this.items = imageList;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the path, not the GalleryItem, so callers must cast to String.
            return items.get(position).path;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            GalleryViewHolder holder;
            // A null convertView means no view to recycle, so one is inflated and its holder
            // stored as the tag; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_gallery_item, null);
                holder = new GalleryViewHolder();

                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageView1);

                convertView.setTag(holder);
            } else {
                holder = (GalleryViewHolder) convertView.getTag();
            }

            // Clearing first stops a recycled cell from showing the previous item's image while
            // the new one loads.
            holder.clearImage();
            // Tags the ImageView with the path it is meant to show.
            holder.imageView.setTag(items.get(position).path);

            // Fade the image in once it has finished loading
            imageLoader.displayImage("file://" + items.get(position).path,
                    holder.imageView, displayOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
                            // Runs only after a successful load; on failure the fail drawable from
                            // displayOptions shows without the fade.
                            Animation anim = AnimationUtils.loadAnimation(GalleryActivity.this, R.anim.fade_in);
                            holder.imageView.setAnimation(anim);
                            anim.start();
                        }
                    });

            return convertView;
        }
    }

    @Override
    protected void onStop() {
        // Stops pending image loads when the screen is no longer visible.
        imageLoader.stop();
        super.onStop();
    }




    /**
     * Caches the cell's ImageView so getView need not call findViewById on recycled views.
     */
    public class GalleryViewHolder {
        public ImageView imageView;

        public void clearImage() {
            imageView.setImageDrawable(null);
        }
    }
}
