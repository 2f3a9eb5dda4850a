package com.km.familycollages.emojioverphoto.emojipicker;

import android.content.Context;
import android.widget.GridView;

import com.km.familycollages.R;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;

/**
 * Page 0. Super builds a grid from PeopleEmojis because data is null, then its adapter is replaced
 * with the recents list.
 */
public class RecentEmojiGrid extends EmojiPicker implements EmojiSelectListener {

    EmojiAdapter recentsAdapter;

    public RecentEmojiGrid(Context context, Emoji[] data, EmojiSelectListener listener, final EmojiPickerFragment fragment, int numColumns, int columnWidth) {
        super(context, data, listener, fragment, numColumns, columnWidth);
        RecentEmojis recents = RecentEmojis.getInstance(this.gridView.getContext());
        this.recentsAdapter = new EmojiAdapter(this.gridView.getContext(), numColumns, recents);
        // Taps on a recent only notify fragment.listener and do not reorder the recents list.
        this.recentsAdapter.setListener(new OnEmojiSelectedListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                if (fragment.listener != null) {
                    fragment.listener.onEmojiClick(emoji);
                }
            }
        });
        ((GridView) this.gridView.findViewById(R.id.Emoji_GridView)).setAdapter(this.recentsAdapter);
    }

    @Override
    public void onEmojiSelected( Context context, Emoji emojicon) {
        // Moves the emoji to the front of the shared list, then refreshes the grid.
        RecentEmojis.getInstance(context).addRecent(emojicon);
        if (this.recentsAdapter != null) {
            this.recentsAdapter.notifyDataSetChanged();
        }
    }

}
