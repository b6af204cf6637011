package com.app.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ad settings of the launch answer, kept as key/value rows (Tipe = key, IDIkeh = value) in
 * table kriesuz. The splash screen saves them on every launch; the other screens read them.
 */
public class AdConfig extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "adconfig.db";
    private static final int DATABASE_VERSION = 1;

    public AdConfig(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE kriesuz (Tipe TEXT PRIMARY KEY, IDIkeh TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A row with the same Tipe is replaced, so a later launch overwrites the earlier value.
     */
    public long save(String table, ContentValues values, String nullColumnHack) {
        return getWritableDatabase().insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the value saved under key, or null when none was saved.
     */
    public String getValue(String key) {
        String value = null;
        Cursor cursor = getReadableDatabase().query("kriesuz", new String[]{"IDIkeh"}, "Tipe = ?", new String[]{key}, null, null, null);
        if (cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }
}
