/*
 * Opens message_history.db on the app context at first use, so VelvaniaApplication must have
 * started.
 */
package com.velvania.shopper.helper

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.velvania.shopper.VelvaniaApplication

/** The user's message history. */
object MessageHistoryDatabaseHelper : SQLiteOpenHelper(VelvaniaApplication.getAppContext(), "message_history.db", null, 1) {
    const val TABLE = "message_history"

    override fun onCreate(db: SQLiteDatabase) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT NOT NULL, time INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun clearAll() {
        // Deletes every row; AUTOINCREMENT keeps new ids from reusing the old ones.
        writableDatabase.delete(TABLE, null, null)
    }
}
