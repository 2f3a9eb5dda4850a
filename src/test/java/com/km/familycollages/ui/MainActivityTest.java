/*
 * Checks which screen each home button starts and what it leaves in CollageConfig's static flags,
 * the photo-then-emoji flow through the gallery picker, and that back closes the home screen. Each
 * test starts from a freshly built MainActivity; click presses a button and returns the intent it
 * started.
 */
package com.km.familycollages.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.km.familycollages.CollageConfig;
import com.km.familycollages.R;
import com.km.familycollages.StyleChooserActivity;
import com.km.familycollages.emoji.FamilyEmojiActivity;
import com.km.gallerywithstickerlibrary.gallery.GalleryIntentKeys;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity home;

	@Before
	public void setUp() {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Intent click(int button) {
		home.findViewById(button).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void eachButtonStartsTheScreenItNames() {
		assertEquals(StyleChooserActivity.class.getName(), click(R.id.buttonMother).getComponent().getClassName());
		assertTrue(CollageConfig.isMotherCollage && !CollageConfig.isFatherCollage && !CollageConfig.isBabyCollage);
		assertEquals(StyleChooserActivity.class.getName(), click(R.id.buttonBaby).getComponent().getClassName());
		assertTrue(CollageConfig.isBabyCollage && !CollageConfig.isFatherCollage && !CollageConfig.isMotherCollage);
		assertEquals(StyleChooserActivity.class.getName(), click(R.id.buttonFather).getComponent().getClassName());
		// After Father only the Mother flag is checked as cleared; Baby is not checked here.
		assertTrue(CollageConfig.isFatherCollage && !CollageConfig.isMotherCollage);

		assertEquals(FamilyEmojiActivity.class.getName(), click(R.id.buttonShareEmoji).getComponent().getClassName());
		assertEquals(GalleryActivity.class.getName(), click(R.id.buttonMyCollages).getComponent().getClassName());

		Intent collage = click(R.id.buttonCreateCollage);
		assertEquals(StickerActivity.class.getName(), collage.getComponent().getClassName());
		// one of the first 22 templates
		int frame = collage.getIntExtra("frame", 0), index = -1;
		// Keeps the last index whose template equals the frame extra; -1 means the frame is not in
		// gridTemplates.
		for (int i = 0; i < MainActivity.gridTemplates.length; i++) {
			index = MainActivity.gridTemplates[i] == frame ? i : index;
		}
		// The frame must be a template among the first 22 entries.
		assertTrue(index >= 0 && index < 22);
	}

	@Test
	public void emojiPhotoPicksAPhotoThenOpensTheEmojiScreenOnIt() {
		home.findViewById(R.id.buttonEmojiPhoto).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(GalleryTabActivity.class.getName(), picker.intent.getComponent().getClassName());
		// The picker is started with request code 1001, which the home screen's result handling
		// receives back.
		assertEquals(1001, picker.requestCode);
		assertEquals(home.getString(R.string.gallary_title), picker.intent.getStringExtra(GalleryIntentKeys.TITLE));

		shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra("path", "/photos/a.jpg").putExtra("licence", "CC BY"));
		Intent emoji = shadowOf(home).getNextStartedActivity();
		assertEquals(com.km.familycollages.emojioverphoto.StickerActivity.class.getName(), emoji.getComponent().getClassName());
		assertEquals("/photos/a.jpg", emoji.getStringExtra("url"));
		assertEquals("CC BY", emoji.getStringExtra("licence"));
		// The default is true, so this passes only if the extra is present and false.
		assertFalse(emoji.getBooleanExtra("iscollage", true));
	}

	@Test
	public void backLeavesTheAppWhenNoExitAdIsReady() {
		// A single back press is enough to finish the home screen.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
