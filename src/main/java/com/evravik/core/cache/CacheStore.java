/*
 * Wraps one private SQLite database, cache.db, with calls that take maps. create builds a table
 * from a column map, put replaces a row by its key, and query and delete turn a condition map into
 * a WHERE clause with ? arguments.
 */
package com.evravik.core.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's small tables in one SQLite database. A table's first column is its key; every value
 * reads back as text. Conditions are column=value pairs, all of which must hold.
 */
public class CacheStore {

	private final SQLiteDatabase db;

	public CacheStore(Context context) {
		// MODE_PRIVATE makes the file readable only by this app; the database stays open until
		// close().
		db = context.openOrCreateDatabase("cache.db", Context.MODE_PRIVATE, null);
	}

	public boolean contains(String table) {
		// A table exists when sqlite_master lists it; the cursor is closed in finally even if
		// moveToFirst throws.
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] { table });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/** Columns are name=type pairs: s text, b blob, d date, i integer. */
	public void create(String table, Map columns) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		// Only the first column gets PRIMARY KEY, because key is emptied after the first pass; the
		// map's iteration order therefore decides the key, and a LinkedHashMap keeps the written
		// order.
		String key = " PRIMARY KEY";
		for (Object name : columns.keySet()) {
			Object type = columns.get(name);
			// Any type other than b or i, s and d included, becomes TEXT.
			sql.append(name).append("b".equals(type) ? " BLOB" : "i".equals(type) ? " INTEGER" : " TEXT");
			sql.append(key).append(", ");
			key = "";
		}
		// Cuts the trailing ", " before closing the list; e.g. {id=s, name=s} on table t gives
		// CREATE TABLE IF NOT EXISTS t (id TEXT PRIMARY KEY, name TEXT). An empty map leaves
		// invalid SQL, and execSQL throws.
		db.execSQL(sql.substring(0, sql.length() - 2) + ")");
	}

	public void drop(String table) {
		db.execSQL("DROP TABLE IF EXISTS " + table);
	}

	/** Adds a row, replacing the one with the same key. */
	public void put(String table, Map row) {
		ContentValues values = new ContentValues();
		for (Object name : row.keySet()) {
			Object value = row.get(name);
			// Each value is stored as its String.valueOf text and null stays null, which is why
			// queries return every value as a string.
			values.put(String.valueOf(name), value == null ? null : String.valueOf(value));
		}
		// replace deletes any row whose key conflicts and then inserts the new one.
		db.replace(table, null, values);
	}

	/** The rows that meet the conditions (all rows for none), or null if the table is missing. */
	public List query(String table, Map where) {
		if (!contains(table)) {
			return null;
		}
		// A null column list selects all columns; clause and args come from the same map, so their
		// orders line up.
		Cursor c = db.query(table, null, clause(where), args(where), null, null, null);
		List list = new ArrayList();
		while (c.moveToNext()) {
			Map row = new HashMap();
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Each row becomes a map from column name to its text.
				row.put(c.getColumnName(i), c.getString(i));
			}
			list.add(row);
		}
		c.close();
		return list;
	}

	public void delete(String table, Map where) {
		// A missing table is skipped quietly instead of raising an SQL error.
		if (contains(table)) {
			db.delete(table, clause(where), args(where));
		}
	}

	public void remove(String table, Map where) {
		delete(table, where);
	}

	public void close() {
		db.close();
	}

	private static String clause(Map where) {
		// With no conditions the clause is null, which matches every row.
		if (where == null || where.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Object name : where.keySet()) {
			// e.g. {city=1, line=5} gives "city=? AND line=?".
			sb.append(sb.length() > 0 ? " AND " : "").append(name).append("=?");
		}
		return sb.toString();
	}

	private static String[] args(Map where) {
		if (where == null || where.isEmpty()) {
			return null;
		}
		String[] args = new String[where.size()];
		int i = 0;
		// values() iterates in the same order as keySet(), so the i-th argument fills the i-th ?;
		// e.g. the map above gives ["1", "5"].
		for (Object value : where.values()) {
			args[i++] = String.valueOf(value);
		}
		return args;
	}
}
