/*
 * Runs body inside an exclusive or non-exclusive transaction and commits only if body returns
 * without throwing.
 */
package app.db

import android.database.sqlite.SQLiteDatabase

inline fun <T> SQLiteDatabase.withTransaction(
    exclusive: Boolean = true,
    body: SQLiteDatabase.() -> T
): T {
    if (exclusive) {
        beginTransaction()
    } else {
        beginTransactionNonExclusive()
    }
    try {
        val result = body()
        // If body throws, this line is skipped, so endTransaction in finally rolls the work back.
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
