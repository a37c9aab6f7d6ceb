/*
 * Supplies the SQLiteOpenHelper that DatabaseHandler opens through. It always passes version 8 and
 * a null cursor factory to the superclass. It creates no tables, because the schema comes from the
 * copied asset, and its upgrade hook logs the versions.
 */
package com.galtenex.pricedekho.services;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

// SQLiteOpenHelper implementation class used by the DatabaseHandler class
final class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(DatabaseHandler databaseHandler,
			Context context,
			String dbName,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, null, 8);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.e("DatabaseHandler", "in onupgrade newVersion=" + newVersion
				+ " oldversion=" + oldVersion);
		if (newVersion == oldVersion) {
			db.setVersion(newVersion);
		}
	}
}
