/*
 * Home screen that routes taps to the collage, gallery, emoji and sticker screens and shows ads.
 * Three click handlers set static CollageConfig flags before opening StyleChooserActivity; the
 * flags are static, so they keep their values after this activity moves on.
 * onClickFamilyEmojiPhotos opens a photo picker with request code 1001, and onActivityResult
 * passes the chosen path to the emojioverphoto StickerActivity. onCreate initializes AdManager and
 * fills the bottom banner from the parallel feature arrays.
 */
package com.km.familycollages.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dexati.adclient.AdManager;
import com.dexati.adclient.BannerAdLoader;
import com.km.familycollages.CollageConfig;
import com.km.familycollages.R;
import com.km.familycollages.StyleChooserActivity;
import com.km.familycollages.emoji.FamilyEmojiActivity;
import com.km.gallerywithstickerlibrary.gallery.GalleryIntentKeys;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;

import java.util.Random;

public class MainActivity extends Activity {
    /**
     * featureNames, featureTitles, featurePackages and the featureImages built in onCreate each
     * have 11 entries matched by index: entry 0 is "broken", "Broken Screen Prank", its package
     * name and R.drawable.broken, so an entry added to one must be added to all at the same index.
     */
    private static String[] featureNames = {"broken", "faceswap", "snapit", "cutpaste", "makeup",
            "quotes", "waterfalls", "mixer", "gridbuilder", "multiphoto","ghostcamera"};
    private static String[] featureTitles = {"Broken Screen Prank", "Face Swap", "Snap Stickers",
            "Cut Paste Photos", "Makeup Editor", "Picture Quotes", "Waterfall Frames", "Photo Mixer"
            , "Picture Grids", "Multi Photo Camera","Ghost Camera"};
    private static String[] featurePackages = {"com.prankdesk.brokenscreenprank",
            "com.km.faceswap", "com.km.snappyphotostickers", "com.km.cutpaste.util",
            "com.km.facemakeup", "com.km.picturequotes", "com.km.waterfallframes", "com.km.photo.mixer"
            , "com.km.photogridbuilder", "com.km.multiphoto.camera","com.km.ghostcamera"};
    /**
     * 24 frame resources, 12 three-photo templates followed by 12 four-photo templates;
     * onCreateCollage picks from these.
     */
    public static int[] gridTemplates = new int[]{R.drawable.gridtemplate_three_photo_1, R.drawable.gridtemplate_three_photo_2, R.drawable.gridtemplate_three_photo_3
            , R.drawable.gridtemplate_three_photo_4, R.drawable.gridtemplate_three_photo_5, R.drawable.gridtemplate_three_photo_6
            , R.drawable.gridtemplate_three_photo_7, R.drawable.gridtemplate_three_photo_8, R.drawable.gridtemplate_three_photo_9
            , R.drawable.gridtemplate_three_photo_10, R.drawable.gridtemplate_three_photo_11, R.drawable.gridtemplate_three_photo_12
            , R.drawable.gridtemplate_four_photo_1, R.drawable.gridtemplate_four_photo_2, R.drawable.gridtemplate_four_photo_3
            , R.drawable.gridtemplate_four_photo_4, R.drawable.gridtemplate_four_photo_5, R.drawable.gridtemplate_four_photo_6
            , R.drawable.gridtemplate_four_photo_7, R.drawable.gridtemplate_four_photo_8, R.drawable.gridtemplate_four_photo_9
            , R.drawable.gridtemplate_four_photo_10, R.drawable.gridtemplate_four_photo_11, R.drawable.gridtemplate_four_photo_12};
    /**
     * Set only from the picker result in onActivityResult.
     */
    private String selectedPath;

    /**
     * Sets all three flags, so only the baby flag ends up true.
     */
    public void onClickBaby(View v) {
        CollageConfig.isFatherCollage = false;
        CollageConfig.isMotherCollage = false;
        CollageConfig.isBabyCollage = true;
        startActivity(new Intent().setClass(MainActivity.this, StyleChooserActivity.class));
    }

    public void onFatherKidsClick(View v) {
        // This path leaves isBabyCollage at whatever value it already had.
        CollageConfig.isFatherCollage = true;
        CollageConfig.isMotherCollage = false;
        startActivity(new Intent().setClass(MainActivity.this, StyleChooserActivity.class));
    }

    /**
     * Sets all three flags, so only the mother flag ends up true.
     */
    public void onMotherKidsClick(View v) {
        CollageConfig.isFatherCollage = false;
        CollageConfig.isMotherCollage = true;
        CollageConfig.isBabyCollage = false;
        startActivity(new Intent().setClass(MainActivity.this, StyleChooserActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case 1001:
                // A cancelled pick or missing data leaves everything unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    selectedPath = data.getStringExtra("path");
                    String licence = null;
                    // When the picker sends no licence, null is passed on in the extra.
                    if (data.getStringExtra("licence") != null) {
                        licence = data.getStringExtra("licence");
                    }
                    Intent emojiIntent = new Intent(MainActivity.this, com.km.familycollages.emojioverphoto.StickerActivity.class);
                    emojiIntent.putExtra("url", selectedPath);
                    emojiIntent.putExtra("licence", licence);
                    emojiIntent.putExtra("iscollage", false);
                    startActivity(emojiIntent);
                }
                break;
        }

        // super is called for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClickFamilyEmojiPhotos(View v) {
        Intent intent = new Intent(MainActivity.this, GalleryTabActivity.class);
        intent.putExtra(GalleryIntentKeys.TITLE, getString(R.string.gallary_title));
        intent.putExtra(GalleryIntentKeys.EXTRA_OPTION_ENABLED, false);
        // Request code 1001 ties this launch to the matching case in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    public void onClickMyCollages(View v) {
        startActivity(new Intent(MainActivity.this, GalleryActivity.class));
    }

    public void onClickShareFamilyEmoji(View v) {
        Intent intent = new Intent(MainActivity.this, FamilyEmojiActivity.class);
        startActivity(intent);
    }

    public void onCreateCollage(View v) {
        Intent i = new Intent();
        i.setClass(MainActivity.this, StickerActivity.class);
        Random r = new Random();
        // With 24 templates, nextInt(22) gives 0 to 21, so indexes 22 and 23, four_photo_11 and
        // four_photo_12, are never picked.
        i.putExtra("frame",gridTemplates[r.nextInt(gridTemplates.length -2)]);
        startActivity(i);

    }

    @Override
    public void onBackPressed() {
        // When the exit ad is shown, super.onBackPressed is not called, so the activity is not
        // finished here.
        if (AdManager.isExitAdLoaded(MainActivity.this.getApplication())) {
            AdManager.showExitAd(MainActivity.this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialized before BannerAdLoader.load, which uses the same application object.
        AdManager.initialize(this.getApplication());
        LinearLayout llBanner = (LinearLayout) findViewById(R.id.adViewBottom);
        Integer[] featureImages = new Integer[]{R.drawable.broken, R.drawable.faceswap, R.drawable.snapit, R.drawable.cutpaste
                , R.drawable.makeup, R.drawable.quotes, R.drawable.waterfalls, R.drawable.mixer, R.drawable.gridbuilder
                , R.drawable.multiphoto,R.drawable.ghostcamera};
        // Passes the four parallel arrays together, so their index order is what matches each
        // title, package and image.
        BannerAdLoader.load(MainActivity.this.getApplication(), llBanner, 6, featureNames, featureTitles, featurePackages, featureImages);
    }
}
