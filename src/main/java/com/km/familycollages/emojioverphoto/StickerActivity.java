/*
 * Loads the photo named by the launching intent, lets the user place emoji stickers on it from a
 * picker fragment or a toolbar search, and saves the result. onCreate reads the "url" extra and
 * decodes the image off the main thread, scaled down to about screen size, into the StickerView,
 * then attaches the picker. Every emoji choice, from the pager or from a search suggestion, ends
 * in addSticker, which centres a new sticker on the view. Search text of three or more characters
 * filters the lazily loaded emoji list into a cursor of at most ten rows for the suggestions
 * adapter. StickerView callbacks keep the border on the touched sticker only and offer deletion on
 * edit; saving hides all borders before handing the view's texture bitmap to a save task.
 */
package com.km.familycollages.emojioverphoto;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.dexati.adclient.AdManager;
import com.km.familycollages.PhotoLicenseActivity;
import com.km.familycollages.R;
import com.km.familycollages.emojioverphoto.database.AssetDatabaseHelper;
import com.km.familycollages.emojioverphoto.database.EmojiRepository;
import com.km.familycollages.emojioverphoto.emojipicker.EmojiPicker;
import com.km.familycollages.emojioverphoto.emojipicker.EmojiPickerFragment;
import com.km.familycollages.emojioverphoto.emojipicker.EmojiSearchAdapter;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;
import com.km.familycollages.emojioverphoto.sticker.ImageSticker;
import com.km.familycollages.emojioverphoto.sticker.Sticker;
import com.km.familycollages.emojioverphoto.sticker.StickerSaveTask;
import com.km.familycollages.emojioverphoto.view.StickerView;
import com.km.familycollages.utils.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener,
        View.OnClickListener, EmojiPicker.OnEmojiSelectedListener, StickerView.OnActionListener {

    /**
     * Shared by buildCursor, the empty reset cursors and the suggestions adapter, so column order
     * matters: the suggestion handlers read the emoji text from index 1.
     */
    public static String[] searchColumns = new String[]{"_id", "EMOJI_UNICODE", "EMOJI_NAME"};
    /**
     * Comes from the "licence" extra; when null the licence icon is hidden and a tap on it does
     * nothing.
     */
    private String licence;
    private StickerView stickerView;
    private EmojiPickerFragment emojiPicker;
    private SearchView searchView;
    private EmojiSearchAdapter suggestionsAdapter;
    private EmojiRepository emojiRepository;
    /**
     * Starts as an empty list in onCreate and is filled from the repository on the first search;
     * if the repository returns nothing it is queried again on every search.
     */
    private List<Emoji> emojis;

    /**
     * Row ids are 1-based strings in match order, so two matches give ids "1" and "2"; the text
     * column is re-resolved through Emoji.of from each emoji's code.
     */
    private MatrixCursor buildCursor(List<Emoji> emojis) {
        final MatrixCursor cursor = new MatrixCursor(searchColumns);
        int key = 0;
        for (Emoji emoji : emojis) {
            key = key + 1;

            cursor.addRow(new String[]{
                    Integer.toString(key), Emoji.of(emoji.getCode()).getUnicode(), emoji.getName()
            });
        }
        return cursor;
    }

    /**
     * The isAdded check keeps a repeated call from attaching a second copy of a fragment that is
     * already attached.
     */
    private void showFragment(final int containerViewId, final Fragment fragment, final String tag) {
        if (!fragment.isAdded()) {
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(containerViewId, fragment, tag);
            fragmentTransaction.commit();
        }
    }

    /**
     * A null text is ignored. The sticker is added before fitLastSticker runs, because that call
     * works on the most recently added sticker.
     */
    private void addSticker(String emojiText) {
        if (emojiText != null) {
            ImageSticker bitmapSticker = new ImageSticker(emojiText, StickerActivity.this.getResources());
            bitmapSticker.setFlipped(false);
            bitmapSticker.setClipToBounds(false);
            stickerView.addSticker(bitmapSticker);
            // The sticker's text is set to the same emoji text it was created from.
            bitmapSticker.setText(emojiText);
            int x = stickerView.getWidth() / 2;
            int y = stickerView.getHeight() / 2;
            // A 200-pixel square around the view centre; on a 1080x1600 view that is (440, 700,
            // 640, 900). Before layout the size is 0, so the square sits around (0, 0).
            RectF bounds = new RectF(x - 100, y - 100, x + 100, y + 100);
            bitmapSticker.setBorderColor(ContextCompat.getColor(this, R.color.colorAccent));
            bitmapSticker.setTopRightIcon(BitmapFactory.decodeResource(StickerActivity.this.getResources(), R.drawable.ic_close_normal));
            stickerView.fitLastSticker(this, bounds);
            stickerView.invalidate();
        }
    }

    /**
     * The spinner dialog cannot be cancelled, so the screen is blocked until decoding ends. Any
     * exception in decoding gives a null result, which shows an error toast and closes the
     * activity.
     */
    private void loadImageAsync(String filePath) {

        new AsyncTask<String, Void, Bitmap>() {
            ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(StickerActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                Bitmap bmp = null;
                try {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    bmp = decodeSampledBitmap(params[0]);
                } catch (Exception warning) {
                    warning.printStackTrace();
                }

                return bmp;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                progressDialog.dismiss();
                if (result != null) {
                    // Runs on the main thread after the background decode, so the view is only
                    // touched from the UI thread.
                    stickerView.setBitmap(result);
                    stickerView.invalidate();
                } else {
                    Toast.makeText(StickerActivity.this, R.string.error_unable_to_load_photo, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }.execute(filePath);
    }


    /**
     * Decodes in two passes. The first reads only the image size; the second decodes pixels at a
     * power-of-two sample size chosen so the image stays at least as large as the shorter screen
     * side.
     */
    private Bitmap decodeSampledBitmap(String path) throws IOException {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        File f = new File(path);
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        FileInputStream boundsStream = new FileInputStream(f);
        BitmapFactory.decodeStream(boundsStream, null, options);
        boundsStream.close();

        int sampleSize = 1;
        // Reduces the target to the shorter screen side; height is not used after this.
        if (width >= height) {
            width = height;
        }

        // Calculate inSampleSize
        // Raw height and width of image
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;


        // Halves while both halves would still reach the target. With a 1080x1920 screen (target
        // 1080) and a 4000x3000 image: 2000x1500 passes, giving sample 2; 1000 is below 1080, so
        // the loop stops and the decode is at half size.
        while ((imageWidth / 2) >= width && (imageHeight / 2) >= width) {
            imageHeight /= 2;
            imageWidth /= 2;
            sampleSize *= 2;
        }

        // Decode bitmap with inSampleSize set
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        FileInputStream pixelStream = new FileInputStream(f);
        Bitmap bmp = BitmapFactory.decodeStream(pixelStream, null, decodeOptions);
        pixelStream.close();

        // EXIF rotation is applied after sampling, so the rotated copy is made from the smaller
        // bitmap.
        return ImageUtils.fixRotation(path, bmp);
    }

    /**
     * Matching is a case-insensitive substring test on name or alias, in repository order.
     */
    private void searchEmojis(final String newText) {
        if (emojis.isEmpty()) {
            this.emojis = emojiRepository.getAllEmojis();
        }
        List<Emoji> matchingEmojis = new ArrayList<>();

        for (Emoji emoji : emojis) {
            String nameLower = emoji.getName().toLowerCase();
            if (nameLower.contains(newText.toLowerCase()) || emoji.getAlias().toLowerCase().contains(newText.toLowerCase())) {
                matchingEmojis.add(emoji);
            }
            // Checked after each add, so the scan stops at ten matches and later emojis are never
            // looked at.
            if (matchingEmojis.size() == 10) {
                break;
            }
        }

        MatrixCursor cursor = buildCursor(matchingEmojis);
        suggestionsAdapter.changeCursor(cursor);
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        // Picker taps follow the same path as search picks, so both produce identical stickers.
        addSticker(emoji.getUnicode());
    }

    /**
     * Clears the border on every image sticker, then shows it on the touched one. A null or
     * non-image touch leaves all borders off, which acts as a deselect.
     */
    @Override
    public void onTouchDrag(Object sticker, Sticker.StickerTouchInfo stickerTouchInfo) {

        for (int i = 0; i < stickerView.getImages().size(); i++) {
            if (stickerView.getImages().get(i) instanceof ImageSticker) {
                ((ImageSticker) stickerView.getImages().get(i)).setShowBorder(false);
                stickerView.invalidate();
            }
        }

        if (sticker != null && sticker instanceof ImageSticker)
            if (!((ImageSticker) sticker).isShowBorder()) {
                ((ImageSticker) sticker).setShowBorder(true);
                stickerView.invalidate();

            }
    }

    @Override
    public void onFlip(Object sticker, boolean currentFlipState) {

    }

    /**
     * Deletion is offered only when the edit state is on and the sticker already shows its border,
     * meaning it is the selected one.
     */
    @Override
    public void onEdit(final Object sticker, boolean currentEditState) {
        if (currentEditState) {

            if (((ImageSticker) sticker).isShowBorder() && sticker != null) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        new ContextThemeWrapper(this, R.style.AlertDialogCustom));

// set dialog message
                alertDialogBuilder
                        .setTitle(R.string.delete_sticker);
                // The dialog cannot be dismissed by back or an outside tap, so the user must
                // answer yes or no; only yes removes the sticker and redraws.
                alertDialogBuilder
                        .setMessage(R.string.delete_confirm_msg_sticker)
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_yes_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                stickerView.removeSticker(sticker);
                                stickerView.invalidate();

                            }
                        })
                        .setNegativeButton(R.string.dialog_no_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });


                alertDialogBuilder.create().show();
            }

        }
    }


    /**
     * Uses the same three-character threshold as text changes. Returning true marks the query as
     * handled, so SearchView does not run its default search action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        if (query.length() > 2) {
            searchEmojis(query);
        } else {
            final MatrixCursor cursor = new MatrixCursor(searchColumns);
            suggestionsAdapter.changeCursor(cursor);
        }
        return true;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // The adapter item is the cursor moved to the chosen row, so reading index 1 gives that
        // row's emoji text.
        Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);

        // The emoji text is stored in the second column
        int columnIndex = 1;
        String emojiUnicode = cursor.getString(columnIndex);

        Emoji emoji = Emoji.of(emojiUnicode);
        // The picker is told about the choice before the sticker is added.
        emojiPicker.onEmojiSelected(this, emoji);
        addSticker(emojiUnicode);
        final MatrixCursor emptyCursor = new MatrixCursor(searchColumns);
        suggestionsAdapter.changeCursor(emptyCursor);
        // false clears the text without submitting it, so no new search runs.
        searchView.setQuery("", false);
        searchView.clearFocus();
        searchView.onActionViewCollapsed();
        // Returning true marks the suggestion as handled, so SearchView does not launch its
        // default intent for it.
        return true;
    }

    /**
     * Same steps as onSuggestionSelect: read the emoji text from column 1, notify the picker, add
     * the sticker, then empty and collapse the search.
     */
    @Override
    public boolean onSuggestionClick(int position) {
        Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);

        // The emoji text is stored in the second column
        int columnIndex = 1;
        String emojiUnicode = cursor.getString(columnIndex);

        Emoji emoji = Emoji.of(emojiUnicode);
        emojiPicker.onEmojiSelected(this, emoji);
        addSticker(emojiUnicode);
        final MatrixCursor emptyCursor = new MatrixCursor(searchColumns);
        suggestionsAdapter.changeCursor(emptyCursor);
        searchView.setQuery("", false);
        searchView.clearFocus();
        searchView.onActionViewCollapsed();
        return true;
    }

    /**
     * Called on every keystroke; "ca" shows an empty list while "cat" runs a search.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        if (newText.length() > 2) {
            searchEmojis(newText);
        } else {
            final MatrixCursor cursor = new MatrixCursor(searchColumns);
            suggestionsAdapter.changeCursor(cursor);
        }
        return true;
    }

    /**
     * Hides every image sticker's border; called before the texture bitmap is taken for saving.
     */
    public void clearStickerSelection() {
        for (int i = 0; i < stickerView.getImages().size(); i++) {
            if (stickerView.getImages().get(i) instanceof ImageSticker) {
                ((ImageSticker) stickerView.getImages().get(i)).setShowBorder(false);
                stickerView.invalidate();

            }
        }
    }

    /**
     * The first back press only hides an open emoji pager; when the pager is hidden, back shows an
     * ad if one is ready and then leaves.
     */
    @Override
    public void onBackPressed() {
        if (emojiPicker.getEmojiPagerVisibility() == View.VISIBLE) {
            emojiPicker.setPagerVisibility(View.GONE);
        } else {
            if (AdManager.isAdReady(getApplication()))
                AdManager.showAd();
            super.onBackPressed();
        }
    }

    /**
     * Only the licence icon is handled. The value goes out under the key "license", spelled
     * differently from the incoming "licence" extra.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgShowLicence:
                if (licence != null) {
                    Intent licenceIntent = new Intent(StickerActivity.this, PhotoLicenseActivity.class);
                    licenceIntent.putExtra("license", this.licence);
                    startActivity(licenceIntent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which is called below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_sticker_emoji_photo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.emoji_over_photo));

        // The database is created before the repository that reads from it.
        new AssetDatabaseHelper(StickerActivity.this).createDatabase();
        emojiRepository = new EmojiRepository(StickerActivity.this);
        // Must be set before any search, because searchEmojis calls isEmpty on it.
        this.emojis = new ArrayList<>();
        stickerView = (StickerView) findViewById(R.id.sticker);
        stickerView.setOnActionListener(this);

        final ImageView imgShowLicense = (ImageView) findViewById(R.id.imgShowLicence);
        Bundle extras = getIntent().getExtras();
        // With no extras no image is loaded, and the licence icon keeps its layout visibility.
        if (extras != null) {
            String intentData = extras.getString("url");
            extras.getBoolean("iscollage");
            licence = extras.getString("licence");
            if (licence != null) {
                imgShowLicense.setVisibility(View.VISIBLE);
            } else {
                imgShowLicense.setVisibility(View.GONE);
            }

            loadImageAsync(intentData);
        }


        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int emojisPerRow = 10;
        // Ten emoji fit across the screen: a 1080-pixel-wide display gives 108-pixel cells.
        int emojiSide = width / emojisPerRow;
        emojiPicker = EmojiPickerFragment.newInstance(EmojiPickerFragment.TabVisibility.SHOW_ONLY_CATEGORY,
                EmojiPickerFragment.TabPlacement.EMOJIS_ABOVE_CATEGORY, R.layout.emoji_item_sticker_activity, emojiSide);

        showFragment(R.id.fragment_container, emojiPicker, "emojiFragment");

        // The listener is set on the fragment instance, so picks reach onEmojiClick.
        emojiPicker.setListener(this);

        if (AdManager.isAdReady(getApplication())) {
            AdManager.showAd();
        }

    }

    /**
     * searchView and suggestionsAdapter are only assigned here, so the search callbacks depend on
     * this menu having been created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_sticker, menu);
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
// Assumes current activity is the searchable activity

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setSubmitButtonEnabled(false);           // Disable the submit button
        searchView.setOnQueryTextListener(this);            // Set the listener for text queries
        searchView.setOnSuggestionListener(this);			// Set the listener for selection of a suggestion

// Initialize the cursor adapter with a null cursor.
        suggestionsAdapter = new EmojiSearchAdapter(this, R.layout.search_emoji_list_item, null, searchColumns, null, -1000);

        searchView.setSuggestionsAdapter(suggestionsAdapter);

        return true;
    }

    /**
     * Only shows a toast for search or view intents; any other action does nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        // If the intent is an ACTION_SEARCH intent
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // Use the search query that the user entered in the SearchView (stored in extra)
            String query = intent.getStringExtra(SearchManager.QUERY);

            Toast.makeText(this, "Searching by: " + query, Toast.LENGTH_SHORT).show();
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // Or, if the intent is an ACTION_VIEW intent
            String dataString = intent.getDataString();

            Toast.makeText(this, "Suggestion: " + dataString, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        int id = item.getItemId();

        // Saving needs at least one sticker; otherwise a toast asks the user to add one.
        if (id == R.id.action_save) {

            if (stickerView.hasStickers()) {
                clearStickerSelection();
                new StickerSaveTask(this, stickerView.getTextureBitmap()).execute();
            } else {
                Toast.makeText(this, getString(R.string.msg_pls_add_sticker), Toast.LENGTH_SHORT).show();
            }

        }
        return super.onOptionsItemSelected(item);
    }


}
