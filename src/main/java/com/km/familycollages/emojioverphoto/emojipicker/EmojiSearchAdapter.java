/*
 * Shows search-result rows from a cursor as an emoji and its name in each list item.
 */
package com.km.familycollages.emojioverphoto.emojipicker;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.km.familycollages.R;

public class EmojiSearchAdapter extends SimpleCursorAdapter {

    public EmojiSearchAdapter(Context context, int layout,
                              Cursor c, String[] from,
                              int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        TextView icontextview = (TextView) view
                .findViewById(R.id.emojicon_icon);
        TextView nametextview = (TextView) view
                .findViewById(R.id.emojicon_name);

        // Reads column 1 as the emoji text and column 2 as the name, by position; the from and to
        // arrays are not used for these two views.
        icontextview.setText(cursor.getString(1));
        nametextview.setText(cursor.getString(2));

    }
}
