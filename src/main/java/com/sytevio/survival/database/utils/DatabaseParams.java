/*
 * Argument holders for SQLiteDatabase select, update, delete and insert calls; DatabaseUtils
 * passes each field unchanged into the matching call.
 */
package com.sytevio.survival.database.utils;

import android.content.ContentValues;

public class DatabaseParams {

	public static class Select {

		public boolean distinct;

		public String table;

		public String[] columns;

		public String selection;

		public String[] selectionArgs;

		public String groupBy;

		public String having;

		public String orderBy;

		public String limit;
	}

	public static class Update {

		public String table;

		public ContentValues values;

		public String whereClause;

		public String[] whereArgs;
	}

	public static class Delete {

		public String table;

		public String whereClause;

		public String[] whereArgs;
	}

	public static class Insert {

		public String table;

		/**
		 * Column that SQLiteDatabase.insert sets to NULL when values is empty.
		 */
		public String nullColumnHack;

		public ContentValues values;
	}
}
