package com.km.familycollages.emoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.km.familycollages.R;
import com.km.familycollages.emojioverphoto.emojipicker.EmojiPicker;
import com.km.familycollages.emojioverphoto.emojipicker.EmojiPickerFragment;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.FamilyEmojis;

/**
 * The family emojis in the emoji picker's grid; the one tapped is shared as text.
 */
public class FamilyEmojiActivity extends Activity implements EmojiPicker.OnEmojiSelectedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The grid reports taps to its fragment's listener; no fragment is shown here.
		EmojiPickerFragment fragment = new EmojiPickerFragment();
		fragment.setListener(this);
		// Six emojis fit across the screen. On a screen 1080 px wide, each cell is 180 px.
		int emojiSide = getResources().getDisplayMetrics().widthPixels / 6;
		// Only the picker's grid becomes the content; the other arguments go to the picker as
		// given.
		setContentView(new EmojiPicker(this, FamilyEmojis.DATA, null, fragment, R.layout.emoji_item_sticker_activity,
				emojiSide).gridView);
	}

	@Override
	public void onEmojiClick(Emoji emoji) {
		// The emoji is sent as plain text, so any app that takes text can receive it, and the
		// chooser lets the user pick one.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, emoji.getEmoji());
		startActivity(Intent.createChooser(share, getString(R.string.share_emoji_using)));
	}
}
