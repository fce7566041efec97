/*
 * Handles a schema upgrade by wiping: any version increase drops every table DaoMaster knows, so
 * all stored rows are lost.
 */
package com.melvelor.leuu.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melvelor.leuu.utils.Logger;

public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper {
    public DaoMaster$DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logInfo("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoMaster.dropAllTables(db, true);
        // Rebuilds the now-empty tables through the inherited onCreate.
        this.onCreate(db);
    }
}
