/*
 * Base class for each table class. Every instance is its own SQLiteOpenHelper on wyyy.db at
 * version 1, holds one table name and create statement, and creates that table in the constructor
 * when sqlite_master lacks it. Subclasses call insertRow, queryWhere, updateByTabId, updateWhere
 * or deleteWhere, and each of these first opens the writable database through getDatabase and
 * keeps it in the database field. Most failures are caught, close the database and come back as
 * -1, false or a null cursor rather than an exception.
 */
package com.lenovo.masses.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lenovo.masses.base.BaseApp;

public class TableHelper extends SQLiteOpenHelper {

	/**
	 * Set by initTable and used as the target of every statement; createSql is kept for
	 * recreateTable.
	 */
	private String tableName = "";
	private String createSql = "";

	/**
	 * Public so subclasses can query it directly, as QlMessageTable.listAfter does after calling
	 * getDatabase.
	 */
	public SQLiteDatabase database;

	public TableHelper(String tableName, String createSql) {
		// The version is fixed at 1, so onCreate and onUpgrade do no schema work; each table class
		// creates its own table through initTable instead.
		super(BaseApp.AppContext, "wyyy.db", null, 1);
		try {
			this.initTable(tableName, createSql);
		} catch (Exception e) {
			closeDatabase();
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		database = db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Opens lazily: the first call gets a writable handle and later calls reuse the field. If
	 * opening fails, the field stays null and null is returned.
	 */
	public SQLiteDatabase getDatabase() {
		try {
			if (database == null) {
				database = getWritableDatabase();
			}
		} catch (Exception e) {
			closeDatabase();
		}
		return database;
	}

	/**
	 * Checks sqlite_master before running createSql, so a table that already exists keeps its old
	 * columns and rows.
	 */
	public void initTable(String tableName, String createSql) {
		try {
			this.tableName = tableName;
			this.createSql = createSql;
			getDatabase();
			if (!tableExists(tableName)) {
				database.execSQL(createSql);
			}
		} catch (Exception e) {
			closeDatabase();
		}
	}

	/**
	 * LIMIT 0 returns no rows but still reports the column names, so getColumnIndex returning -1
	 * means the column is absent.
	 */
	public boolean columnExists(String columnName) {
		Cursor cursor = null;
		boolean temp = false;
		try {
			cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
				temp = true;
			}
		} catch (Exception e) {
			closeDatabase();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return temp;
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
	 */
	public long insertRow(ContentValues cv) {
		long id = -1;
		getDatabase();
		try {
			id = database.insert(tableName, null, cv);
		} catch (Exception e) {
			closeDatabase();
		}
		return id;
	}

	public Cursor queryAll() {
		Cursor cursor = null;
		try {
			getDatabase();
			cursor = database.query(tableName, null, null, null, null, null, null);
		} catch (Exception e) {
			closeDatabase();
		}
		return cursor;
	}

	/**
	 * Joins each column as col = ? with and, so {"BRBH","HYHID"} gives BRBH = ? and HYHID = ?, and
	 * binds values by position; whereValue must be at least as long as whereColumn. A null value
	 * becomes the text "null". Order columns are comma-joined with one Desc at the end, so
	 * {"A","B"} gives order by A,B Desc and only B sorts descending. An empty whereColumn leaves a
	 * bare where, the query throws, and null is returned without closing the database.
	 */
	public Cursor queryWhere(String[] whereColumn, String[] whereValue, String[] orderColumn) {
		Cursor cursor = null;
		getDatabase();
		try {
			String where = "";
			String[] args = new String[whereColumn.length];
			for (int i = 0; i < whereColumn.length; i++) {
				if (where.equals("")) {
					where = whereColumn[i] + " = ?";
				} else {
					where = where + " and " + whereColumn[i] + " = ?";
				}
				args[i] = String.valueOf(whereValue[i]);
			}
			String order = "";
			if (orderColumn != null) {
				for (int i = 0; i < orderColumn.length; i++) {
					if (order.equals("")) {
						order = orderColumn[i];
					} else {
						order = order + "," + orderColumn[i];
					}
				}
			}

			String sql;
			if (order.equals("")) {
				sql = "select * from " + tableName + " where " + where;
			}else {
				sql = "select * from " + tableName + " where " + where+" order by "+ order + " Desc";
			}
			cursor = database.rawQuery(sql, args);
		} catch (Exception e) {
		}
		return cursor;
	}

	/**
	 * Returns true only when at least one row matching where = s was deleted; zero rows or an
	 * exception give false.
	 */
	public boolean deleteByColumn(String where, String s) {
		boolean temp = true;
		try {
			getDatabase();
			if (database.delete(tableName, where + " = ?", new String[] { s }) <= 0) {
				temp = false;
			}
		} catch (Exception e) {
			closeDatabase();
			temp = false;
		}
		return temp;
	}

	/**
	 * Builds the same and-joined clause as queryWhere but runs it with execSQL, so the caller
	 * learns neither how many rows went nor whether the delete failed.
	 */
	public void deleteWhere(String[] whereColumn, String[] whereValue) {
		getDatabase();
		try {
			String where = "";
			String[] args = new String[whereColumn.length];
			for (int i = 0; i < whereColumn.length; i++) {
				if (where.equals("")) {
					where = whereColumn[i] + " = ?";
				} else {
					where = where + " and " + whereColumn[i] + " = ?";
				}
				args[i] = String.valueOf(whereValue[i]);
			}
			String sql = "delete from " + tableName + " where " + where;
			database.execSQL(sql, args);
		} catch (Exception e) {
			closeDatabase();
		}
	}

	/**
	 * tabId is an int, so joining it into the clause cannot change the clause's form; returns true
	 * when a row was updated.
	 */
	public boolean updateByTabId(int tabId, ContentValues cv) {
		boolean temp = false;
		try {
			getDatabase();
			if (database.update(tableName, cv, "tabID = " + tabId, null) > 0) {
				temp = true;
			}
		} catch (Exception e) {
			closeDatabase();
		}
		return temp;
	}

	/**
	 * Uses the same clause building as queryWhere, updates every matching row, and returns true
	 * when at least one changed.
	 */
	public boolean updateWhere(String[] whereColumn, String[] whereValue, ContentValues cv) {
		boolean temp = false;
		try {
			getDatabase();
			String where = "";
			String[] args = new String[whereColumn.length];
			for (int i = 0; i < whereColumn.length; i++) {
				if (where.equals("")) {
					where = whereColumn[i] + " = ?";
				} else {
					where = where + " and " + whereColumn[i] + " = ?";
				}
				args[i] = String.valueOf(whereValue[i]);
			}
			if (database.update(tableName, cv, where, args) > 0) {
				temp = true;
			}
		} catch (Exception e) {
			closeDatabase();
		}
		return temp;
	}

	/**
	 * Every failing path in this class calls this, except queryWhere and tableExists.
	 */
	public void closeDatabase() {
		if (database != null)
			database.close();
	}

	/**
	 * Drops the table with all its rows and reruns createSql, which applies a changed column list
	 * at the cost of the stored data.
	 */
	public void recreateTable() {
		try {
			getDatabase();
			database.execSQL("DROP TABLE IF EXISTS " + tableName);
			database.execSQL(createSql);
		} catch (Exception e) {
			closeDatabase();
		}
	}

	/**
	 * Counts sqlite_master entries of type table with the trimmed name; a null name, no match or
	 * any error gives false. It reads the database field directly, so getDatabase must already
	 * have run, as it has in initTable.
	 */
	public boolean tableExists(String tableName) {
		boolean temp = false;
		int count = 0;
		Cursor cursor;
		if (tableName != null) {
			try {
				String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
				cursor = database.rawQuery(sql, new String[] { tableName.trim() });
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
					if (count > 0) {
						temp = true;
					}
				}
				cursor.close();
			} catch (Exception e) {
			}
		}
		return temp;
	}

}
