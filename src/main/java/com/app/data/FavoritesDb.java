/*
 * Keeps favourite movies in SQLite table crankzr, keyed by the movie id in column unid. isFavorite
 * and removeFavorite match a single id, insert writes a ContentValues row into the named table,
 * and getFavorites reads every row back into MovieItem objects in rowid order. The helper opens
 * the database on each call and keeps no other state.
 */
package com.app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.model.MovieItem;

import java.util.ArrayList;

/**
 * The saved favourites, one row per movie in table crankzr, with the fields a movie card needs.
 */
public class FavoritesDb extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favorites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "crankzr";

    public FavoritesDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // unid is the primary key, so each movie has at most one row.
        db.execSQL("CREATE TABLE crankzr (unid TEXT PRIMARY KEY, unmee TEXT, ratun TEXT, contun TEXT, unthum TEXT, detum TEXT, descun TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(String id) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"unid"}, "unid = ?", new String[]{id}, null, null, null);
        // With unid as the primary key, this count is 0 or 1.
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public void removeFavorite(String id) {
        // Deleting an id that has no row changes nothing.
        getWritableDatabase().delete(TABLE, "unid = ?", new String[]{id});
    }

    public long insert(String table, ContentValues values, String nullColumnHack) {
        // Plain insert does not replace: a second row with an existing unid fails, and
        // SQLiteDatabase.insert returns -1.
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * Every saved row as a MovieItem, in the order they were saved.
     */
    public ArrayList<MovieItem> getFavorites() {
        ArrayList<MovieItem> list = new ArrayList<>();
        // Sorting by rowid gives the saved order. The getString indexes below follow the order of
        // this projection, not the table's column order.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"unid", "unmee", "ratun", "contun", "unthum", "detum", "descun"}, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            MovieItem item = new MovieItem();
            item.setId(cursor.getString(0));
            item.setName(cursor.getString(1));
            item.setRating(cursor.getString(2));
            item.setContent(cursor.getString(3));
            item.setThumbnail(cursor.getString(4));
            item.setDetail(cursor.getString(5));
            item.setDescription(cursor.getString(6));
            // Flag and the URL fields have no columns, so items read from here leave them null.
            list.add(item);
        }
        cursor.close();
        return list;
    }
}
