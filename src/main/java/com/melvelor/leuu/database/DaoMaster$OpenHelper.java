/*
 * SQLiteOpenHelper base that opens the database at DaoMaster.SCHEMA_VERSION and, on first
 * creation, builds every table with IF NOT EXISTS; subclasses must supply onUpgrade.
 */
package com.melvelor.leuu.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvelor.leuu.utils.Logger;

public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper {
    public DaoMaster$OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.logInfo("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        // Passing true lets the call tolerate tables that already exist.
        DaoMaster.createAllTables(db, true);
    }
}
