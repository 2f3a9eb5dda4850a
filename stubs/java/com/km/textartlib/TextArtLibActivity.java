// Stand-in for the text art library's TextArtLibActivity: the user types a text and Done renders
// it (64px, opaque, on a transparent bitmap sized to the text) into a PNG in the cache folder,
// whose absolute path comes back as "textimgurl" with RESULT_OK. Back returns RESULT_CANCELED.
package com.km.textartlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TextArtLibActivity extends Activity {

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int background = getIntent().getIntExtra(TextArtIntentKeys.BACKGROUND, 0);
        if (background != 0) {
            root.setBackgroundResource(background);
        }
        input = new EditText(this);
        input.setHint("Type your text");
        input.setSingleLine(true);
        root.addView(input);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        root.addView(done);
        setContentView(root);
    }

    private void onDone() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "Type a text first", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            File file = File.createTempFile("textart", ".png", getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                renderText(text).compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra("textimgurl", file.getAbsolutePath()));
            finish();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the text: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static Bitmap renderText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        paint.setColor(0xFFE53935);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
