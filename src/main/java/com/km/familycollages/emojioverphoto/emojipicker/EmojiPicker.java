/*
 * Builds one page of the emoji picker: a grid of emoji cells with a fixed column width, kept in
 * gridView for the pager to show. A tap goes first to the fragment's listener and then to an
 * EmojiSelectListener callback.
 */
package com.km.familycollages.emojioverphoto.emojipicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.km.familycollages.R;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.PeopleEmojis;

import java.util.Arrays;

public class EmojiPicker {
    public View gridView;
    Emoji[] emojis;
    EmojiSelectListener callback;
    EmojiPickerFragment fragment;

    public EmojiPicker(Context context, Emoji[] data, EmojiSelectListener listener, final EmojiPickerFragment fragment, int itemLayoutId, int columnWidth) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragment = fragment;
        this.gridView = inflater.inflate(R.layout.emoji_grid, null);
        this.setCallback(listener);
        GridView gridView = (GridView) this.gridView.findViewById(R.id.Emoji_GridView);
        gridView.setColumnWidth(columnWidth);
        // Columns keep exactly columnWidth.
        gridView.setStretchMode(GridView.NO_STRETCH);
        // A null data array falls back to the people emojis; otherwise the array is copied, so
        // later element changes in the caller's array do not reach the grid.
        if (data == null) {
            this.emojis = PeopleEmojis.DATA;
        } else {
            this.emojis = Arrays.asList(data).toArray(new Emoji[data.length]);
        }
        EmojiAdapter adapter = new EmojiAdapter(this.gridView.getContext(),  itemLayoutId, this.emojis);
        adapter.setListener(new OnEmojiSelectedListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                // fragment is used on every tap, so it must not be null; in the fragment, callback
                // is the fragment itself, which records the emoji as recent.
                if (fragment.listener != null) {
                    fragment.listener.onEmojiClick(emoji);
                }
                if (callback != null) {
                    callback.onEmojiSelected(EmojiPicker.this.gridView.getContext(), emoji);

                }
            }
        });
        gridView.setAdapter(adapter);
    }

    private void setCallback(EmojiSelectListener listener) {
        this.callback = listener;
    }

    public interface OnEmojiSelectedListener {
        void onEmojiClick(Emoji emoji);
    }
}
