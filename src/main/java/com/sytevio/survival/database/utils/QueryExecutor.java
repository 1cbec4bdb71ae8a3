/*
 * Callback handed an SQLiteDatabase to run statements against, as ExecQueriesTask does.
 */
package com.sytevio.survival.database.utils;

import android.database.sqlite.SQLiteDatabase;

public interface QueryExecutor {
    void run(SQLiteDatabase db);
}
