/*
 * Thin wrappers that unpack DatabaseParams into SQLiteDatabase calls, plus a placeholder builder
 * for IN lists and a background task that runs raw SQL through DatabaseManager.
 */
package com.sytevio.survival.database.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

public final class DatabaseUtils {

	private DatabaseUtils() {
	}

	/**
	 * Runs each string argument as one SQL statement off the main thread.
	 */
	public static class ExecQueriesTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(final String... params) {

			DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
				
				@Override
				public void run(SQLiteDatabase db) {
					// Each statement gets its own try, so one failing statement is logged and the
					// rest still run.
					for (String sql : params)
						try{
						db.execSQL(sql);
					}
					catch(SQLiteException ex)
					{
						ex.printStackTrace();
					}
				}
			});

			// Reports true whenever executeQuery returns, even if some statements failed.
			return true;
		}

	}

	/**
	 * Builds a comma-joined list of count question marks; count 3 gives "?,?,?", and the capacity
	 * 3*2-1 = 5 matches that length exactly.
	 */
	public static String makePlaceholders(int count) {
		// A count of zero or less throws instead of returning an empty list.
		if (count < 1) {
			throw new RuntimeException("No placeholders");
		} else {
			StringBuilder stringBuilder = new StringBuilder(count * 2 - 1);
			stringBuilder.append("?");
			for (int i = 1; i < count; i++) {
				stringBuilder.append(",?");
			}
			return stringBuilder.toString();
		}
	}

	public static int delete(SQLiteDatabase database, DatabaseParams.Delete delete) {
		return database.delete(delete.table, delete.whereClause, delete.whereArgs);
	}

	public static long insert(SQLiteDatabase database, DatabaseParams.Insert insert) {
		return database.insert(insert.table, insert.nullColumnHack, insert.values);
	}

	public static Cursor select(SQLiteDatabase database, DatabaseParams.Select select) {
		return database.query(select.distinct, select.table, select.columns, select.selection,
				select.selectionArgs, select.groupBy, select.having, select.orderBy, select.limit);
	}

	public static int update(SQLiteDatabase database, DatabaseParams.Update update) {
		return database.update(update.table, update.values, update.whereClause, update.whereArgs);
	}
}
