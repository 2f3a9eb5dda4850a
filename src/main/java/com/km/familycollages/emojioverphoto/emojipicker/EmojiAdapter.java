/*
 * Binds Emoji items into grid cells that show the emoji text, and reports a tap on a cell to the
 * listener given through setListener.
 */
package com.km.familycollages.emojioverphoto.emojipicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.km.familycollages.R;
import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;

import java.util.List;

class EmojiAdapter extends ArrayAdapter<Emoji> {


    private int layoutResId;
    /**
     * Called on every cell tap without a null check, so it must be set before any cell can be
     * tapped.
     */
    EmojiPicker.OnEmojiSelectedListener listener;

    public EmojiAdapter(Context context, int layoutResId, Emoji[] items) {
        super(context, layoutResId, items);
        this.layoutResId = layoutResId;
    }

    public EmojiAdapter(Context context,int layoutResId, List<Emoji> emojiList) {
        super(context, layoutResId, emojiList);
        this.layoutResId = layoutResId;
    }

    public void setListener(EmojiPicker.OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only newly inflated views get a ViewHolder; recycled views keep the holder stored in
        // their tag, so findViewById runs once per view.
        if (view == null) {
            view = View.inflate(getContext(), layoutResId, null);

            ViewHolder holder = new ViewHolder();
            holder.icon = (TextView) view.findViewById(R.id.emojicon_icon);
            view.setTag(holder);
        }
        Emoji item = getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.icon.setText(item.getEmoji());
        // The click listener is replaced on every bind, so a recycled view reports the item at its
        // current position rather than the one it first showed.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onEmojiClick(getItem(position));
            }
        });
        return view;
    }

    class ViewHolder {
        TextView icon;
    }
}
