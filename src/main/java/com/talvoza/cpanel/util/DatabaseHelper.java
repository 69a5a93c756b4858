package com.talvoza.cpanel.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The phone's store of cPanel accounts: one table "cpanel" (table index 0). The username is kept
 * encrypted with Crypto, the password encrypted or "".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public static String[][] columns = { { "id", "ip", "port", "username", "password", "version", "domain_name" } };

	public DatabaseHelper(Context context) {
		super(context, "cpanel.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE cpanel (id INTEGER PRIMARY KEY AUTOINCREMENT, ip TEXT, port TEXT, username TEXT, password TEXT, version TEXT, domain_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		getWritableDatabase();
	}

	/**
	 * values holds columns 1..6 in order: ip, port, username, password, version, domain_name.
	 */
	public long insert(String table, int index, String[] values) {
		ContentValues contentValues = new ContentValues();
		for (int i = 0; i < values.length; i++) {
			contentValues.put(columns[index][i + 1], values[i]);
		}
		return getWritableDatabase().insert(table, null, contentValues);
	}

	public int update(String table, int index, String where, ContentValues values) {
		return getWritableDatabase().update(table, values, where, null);
	}

	public int delete(String table, int index, String where) {
		return getWritableDatabase().delete(table, where, null);
	}

	public int delete(String table, int index, String where, String[] args) {
		return getWritableDatabase().delete(table, where, args);
	}

	/**
	 * All rows, columns in index order.
	 */
	public Cursor query(String table, int index) {
		return query(table, index, null);
	}

	public Cursor query(String table, int index, String where) {
		return getWritableDatabase().query(table, columns[index], where, null, null, null, null);
	}

	/**
	 * Removes every stored account (PIN reset).
	 */
	public void deleteAll() {
		getWritableDatabase().delete("cpanel", null, null);
	}
}
