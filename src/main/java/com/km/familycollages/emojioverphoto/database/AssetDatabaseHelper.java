package com.km.familycollages.emojioverphoto.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * This class is used for creating/opening the
 * local database. Since it is created from a
 * SQLite asset, you must use createDatabase() to
 * copy it before you can use it.
 * </p>
 */

public class AssetDatabaseHelper extends SQLiteOpenHelper {

    private String databasePath;
    private static String databaseName = "EmojiDatabase.sqlite";
    private SQLiteDatabase database;
    private final Context context;
    public AssetDatabaseHelper(Context context) {
        super(context, databaseName, null, 1);
        this.context = context;
        this.databasePath = context.getDatabasePath(databaseName).getParent() + "/";
    }
    public void createDatabase() {
        boolean databaseExist = checkDatabase();
        if (!databaseExist) {
            // Opening through the helper first makes the databases directory and an empty file
            // exist, so the FileOutputStream below has a folder to write into; closing it again
            // keeps no connection or journal of the empty file alive, and the copy then
            // overwrites that file.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }
    /**
     * True only if the file at the databases path opens read-only; any SQLiteException counts as
     * "not copied yet".
     */
    private boolean checkDatabase() {

        SQLiteDatabase checkDataBase = null;
        try {
            String myPath = databasePath + databaseName;
            checkDataBase = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (checkDataBase != null)
            checkDataBase.close();
        return checkDataBase != null;
    }
    /**
     * Streams the asset in 1 KB chunks into the databases path, replacing whatever file is there;
     * the loop ends when read returns 0 or -1.
     */
    private void copyDatabase() throws IOException {
        InputStream myInput = context.getAssets().open(databaseName);
        String outputName = databasePath + databaseName;
        OutputStream myOutput = new FileOutputStream(outputName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
    /**
     * Read-only; createDatabase must have run first or opening the path throws.
     */
    public void openDatabase() {
        String myPath = databasePath + databaseName;
        database = SQLiteDatabase
                .openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }
    /**
     * Left empty: the tables come from the copied asset file, not from SQL here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
