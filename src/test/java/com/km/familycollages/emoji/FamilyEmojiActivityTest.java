/*
 * Starts FamilyEmojiActivity and checks that its grid's adapter holds one item per
 * FamilyEmojis.DATA entry. It then clicks the third cell and checks that a chooser is started,
 * wrapping a text ACTION_SEND whose text is that emoji.
 */
package com.km.familycollages.emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.km.familycollages.R;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.FamilyEmojis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamilyEmojiActivityTest {

	@Test
	public void showsTheFamilyEmojisAndSharesTheTappedOneAsText() {
		FamilyEmojiActivity activity = Robolectric.buildActivity(FamilyEmojiActivity.class).setup().visible().get();
		GridView grid = activity.findViewById(R.id.Emoji_GridView);
		assertEquals(FamilyEmojis.DATA.length, grid.getAdapter().getCount());

		// This is the third laid-out child; the check below expects it to show DATA[2], so the
		// grid must start at the first item.
		grid.getChildAt(2).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual share intent as EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(FamilyEmojis.DATA[2].getEmoji(), share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
