/*
 * Opens excluded_apps.db at schema version 1. onCreate makes a one-column table the first time the
 * file is created, and getExcludedPackages reads every row's name into a new list.
 */
package com.valtavo.free.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the packages of the excluded apps, one row each in the "packages" table.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Passing null as the factory means default cursors. At version 1, onUpgrade runs only if
        // a higher version is passed later.
        super(context, "excluded_apps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE packages (name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // The list is mutable: the app list adds and removes names as boxes are toggled.
    public List<String> getExcludedPackages() {
        List<String> packages = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // With no selection or ordering, all rows come back, duplicates included.
        // Try-with-resources closes the cursor even if reading fails.
        try (Cursor cursor = db.query("packages", new String[]{"name"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                packages.add(cursor.getString(0));
            }
        }
        // The database is closed after each read, so every call opens it again.
        db.close();
        return packages;
    }
}
