/*
 * Starts whatever activity the package's launch intent names, under Robolectric on a 360 x 640 dp
 * mdpi screen. It checks that each home button is shown with text, then draws the whole window
 * into a bitmap and writes it as a PNG file.
 */
package com.km.familycollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the app's launcher, as the manifest names it, on a phone screen; its screen
 * is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStartTest {

	@Test
	public void startsOnTheHomeScreenWithAButtonForEachJob() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launch intent, so the test follows whichever activity the
		// manifest marks as the launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().visible().get();

		// Each of these seven must be shown, meaning it and all its ancestors are visible, and
		// must carry non-empty text.
		int[] buttons = { R.id.buttonMother, R.id.buttonFather, R.id.buttonBaby, R.id.buttonEmojiPhoto,
				R.id.buttonShareEmoji, R.id.buttonCreateCollage, R.id.buttonMyCollages };
		for (int id : buttons) {
			Button button = home.findViewById(id);
			assertTrue(button.isShown());
			assertTrue(button.getText().length() > 0);
		}

		View screen = home.getWindow().getDecorView();
		// At mdpi one dp is one pixel, so the 360 dp screen gives a 360-pixel-wide bitmap, which
		// the width check below expects.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File png = new File("target/start-screen.png");
		// try-with-resources closes the stream before the file length is read.
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(360, shot.getWidth());
		assertTrue(png.length() > 0);
	}
}
