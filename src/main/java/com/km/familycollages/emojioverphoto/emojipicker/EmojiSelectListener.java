/*
 * Callback for an emoji chosen in a picker grid, along with a context for the receiver.
 */
package com.km.familycollages.emojioverphoto.emojipicker;

import android.content.Context;

import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;

public interface EmojiSelectListener {
    void onEmojiSelected(Context context, Emoji emoji);
}
