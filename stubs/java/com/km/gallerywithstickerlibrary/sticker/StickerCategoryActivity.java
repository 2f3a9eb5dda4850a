// Stand-in for the gallery library's StickerCategoryActivity, the sticker picker: offers four
// placeholder stickers of its own (stubs/res/drawable-nodpi/stub_sticker_*). Taps mark and unmark
// them; Done returns the marked ones, in the order marked, as "drawable://" URIs in the
// ArrayList<String> "StickerpathList" with RESULT_OK. Back returns RESULT_CANCELED.
package com.km.gallerywithstickerlibrary.sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.familycollages.R;

import java.util.ArrayList;

public class StickerCategoryActivity extends Activity {

    private static final int[] STICKERS = {R.drawable.stub_sticker_1, R.drawable.stub_sticker_2,
            R.drawable.stub_sticker_3, R.drawable.stub_sticker_4};
    private static final int MARKED_COLOR = 0xFFBDBDBD;

    private final ArrayList<String> marked = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(this);
        int topBarBackground = getIntent().getIntExtra("top_bar", 0);
        if (topBarBackground != 0) {
            topBar.setBackgroundResource(topBarBackground);
        }
        TextView title = new TextView(this);
        title.setText("Stickers");
        title.setTextSize(20);
        title.setPadding(pad, pad, pad, pad);
        topBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", marked));
                finish();
            }
        });
        topBar.addView(done);
        root.addView(topBar);

        LinearLayout stickers = new LinearLayout(this);
        for (int sticker : STICKERS) {
            final String uri = "drawable://" + sticker;
            ImageView image = new ImageView(this);
            image.setImageResource(sticker);
            image.setAdjustViewBounds(true);
            image.setPadding(pad, pad, pad, pad);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (marked.remove(uri)) {
                        v.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        marked.add(uri);
                        v.setBackgroundColor(MARKED_COLOR);
                    }
                }
            });
            stickers.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(stickers);
        setContentView(root);
    }
}
