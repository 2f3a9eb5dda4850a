/*
 * Makes the recents page: a picker grid whose adapter is swapped for one backed by the shared
 * RecentEmojis list, refreshed each time an emoji is recorded.
 */
package com.km.familycollages.emojioverphoto.emojipicker;

import android.content.Context;
import android.widget.GridView;

import com.km.familycollages.R;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;

public class RecentEmojiGrid extends EmojiPicker implements EmojiSelectListener {

    EmojiAdapter recentsAdapter;

    public RecentEmojiGrid(Context context, Emoji[] data, EmojiSelectListener listener, final EmojiPickerFragment fragment, int itemLayoutId, int columnWidth) {
        // Passing null data makes the parent build a grid of people emojis first; the adapter set
        // below replaces it.
        super(context, data, listener, fragment, itemLayoutId, columnWidth);
        RecentEmojis recents = RecentEmojis.getInstance(this.gridView.getContext());
        this.recentsAdapter = new EmojiAdapter(this.gridView.getContext(), itemLayoutId, recents);
        // Taps on a recent emoji go only to the fragment's listener, so they do not reorder the
        // recents list.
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
    public void onEmojiSelected( Context context, Emoji emoji) {
        RecentEmojis.getInstance(context).addRecent(emoji);
        if (this.recentsAdapter != null) {
            this.recentsAdapter.notifyDataSetChanged();
        }
    }

}
