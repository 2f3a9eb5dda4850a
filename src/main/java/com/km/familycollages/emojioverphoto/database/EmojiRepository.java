/*
 * Opens the app's EmojiDatabase.sqlite through SQLiteOpenHelper and reads every row of its
 * emojidata table into Emoji objects. When the helper opens the file as new, onCreate runs and
 * adds the emojidata table only if the file does not already have one. getAllEmojis then reads the
 * rows by column position.
 */
package com.km.familycollages.emojioverphoto.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.km.familycollages.emojioverphoto.emojipicker.emoji.Emoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiRepository extends SQLiteOpenHelper {

    /**
     * Folder that holds the app's databases, ending in "/" so the file name can be appended
     * directly.
     */
    private String databasePath;

    public EmojiRepository(Context context) {
        super(context, "EmojiDatabase.sqlite", null, 1);
        databasePath = context.getDatabasePath("EmojiDatabase.sqlite").getParent() + "/";
    }

    private boolean checkDatabase() {
        SQLiteDatabase checkDataBase = null;
        try {
            String myPath = databasePath + "EmojiDatabase.sqlite";
            checkDataBase = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            Log.e("DatabaseHandler", "checkDataBase: database does't exist yet.");
        }
        if (checkDataBase != null)
            checkDataBase.close();
        return checkDataBase != null;
    }


    /**
     * Returns an empty list when the table has no rows; otherwise it holds one Emoji per row, in
     * the order the query returns them.
     */
    public List<Emoji> getAllEmojis() {
        List<Emoji> emojiList = new ArrayList<Emoji>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM emojidata", null);
        if (cursor.moveToFirst()) {
            do {
                Emoji emoji = new Emoji();
                // Columns are read by position, following the CREATE TABLE order in onCreate: 1 is
                // emojiunicode, 2 is emojiname and 3 is emojikeyword; column 0, id, is not read.
                emoji .setEmoji (cursor.getString(1));
                emoji .setName (cursor.getString(2));
                emoji .setKeyword (cursor.getString(3));
                emojiList.add(emoji);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return emojiList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table is created only when the file just opened holds none, so an existing copied
        // file keeps its own table.
        boolean databaseExist = DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?",
                new String[]{"emojidata"}) > 0;
        Log.e("DatabaseHandler", "onCreate: dbExist "+databaseExist );
        if (!databaseExist) {
            String CREATE_TABLE = "CREATE TABLE emojidata(id INTEGER PRIMARY KEY,emojiunicode TEXT,emojiname TEXT,emojikeyword TEXT)";
            db.execSQL(CREATE_TABLE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first and then calling onCreate leaves an empty emojidata table, because the
        // check in onCreate no longer finds one.
        db.execSQL("DROP TABLE IF EXISTS emojidata");
        onCreate(db);
    }

}
