/*
 * Keeps the recently used emojis as one process-wide list, most recent first. The list is stored
 * in the "emojicon" shared preferences as a "~"-separated string, which is read back when the
 * instance is first created. The same preferences also hold the last shown picker page.
 */
package com.km.familycollages.emojioverphoto.emojipicker;

import android.content.Context;
import android.content.SharedPreferences;

import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RecentEmojis extends ArrayList {


    private static RecentEmojis instance;
    private static final Object lock = new Object();
    private Context context;

    private RecentEmojis(Context context) {
        // Only the application context is kept, so the shared instance does not hold on to the
        // caller.
        this.context = context.getApplicationContext();
        loadRecents();
    }

    public static RecentEmojis getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RecentEmojis(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("emojicon", Context.MODE_PRIVATE);
    }

    private void loadRecents() {
        String recents = getPreferences().getString("recent_emojis", "");
        StringTokenizer tokenizer = new StringTokenizer(recents,"~");
        while (tokenizer.hasMoreTokens()) {
            try {
                // Tokens whose Emoji construction throws NumberFormatException are skipped; the
                // rest are appended in stored order.
                appendEmoji(new Emoji(tokenizer.nextToken()));
            } catch (NumberFormatException ignored) {}
        }
    }

    public int getRecentPage() {
        return getPreferences().getInt("recent_page", 0);
    }

    public void setRecentPage(int page) {
        // commit writes synchronously before returning.
        getPreferences().edit().putInt("recent_page", page).commit();
    }

    public void insertRecent(int index, Emoji emoji) {
        super.add(index, emoji);
    }

    /**
     * Moves a repeated emoji to the front instead of adding a second copy, matching by Emoji's
     * equals; the list has no size limit. Example: [A, B, C] plus B gives [B, A, C], saved as
     * "B~A~C".
     */
    public void addRecent(Emoji emoji) {

        if (contains(emoji)) {
            super.remove(emoji);
        }
        insertRecent(0, emoji);
        saveRecents();
    }

    /**
     * Writes the list, most recent first, as the "~"-separated tokens that loadRecents reads.
     */
    private void saveRecents() {
        StringBuilder recents = new StringBuilder();
        for (Object emoji : this) {
            if (recents.length() > 0) {
                recents.append('~');
            }
            recents.append(((Emoji) emoji).getEmoji());
        }
        getPreferences().edit().putString("recent_emojis", recents.toString()).commit();
    }

    /**
     * These add overrides change only the in-memory list; only addRecent saves it.
     */
    @Override
    public void add(int index, Object emoji) {
        insertRecent(index, (Emoji) emoji);
    }

    @Override
    public boolean add(Object o) {
        return appendEmoji((Emoji)o);
    }

    public boolean appendEmoji(Emoji emoji) {
        return super.add(emoji);
    }

    @Override
    public boolean remove(Object o) {
        return super.remove(o);
    }
}
