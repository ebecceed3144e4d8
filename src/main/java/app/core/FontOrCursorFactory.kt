/*
 * Serves a four-argument create callback whose behaviour depends on kind. Kind 0 resolves a
 * Typeface from four parameters through target's w field, and any other kind binds stored
 * arguments to an SQLite query and returns a cursor over it. Every parameter is cast to the type
 * its branch expects, so wrong argument types throw ClassCastException.
 */
package app.core

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface

class FontOrCursorFactory(
    val kind: Int,
    val target: Any?
) : QuadFunction {

    override fun create(param1: Any?, param2: Any?, param3: Any?, param4: Any?): Any {
        return when (kind) {
            0 -> {
                val b = target as gb
                val fontFamily = param1 as fk5
                val weight = param2 as xt1
                val vtSlant = param3 as vt1
                val wtInt = param4 as wt1
                val vtInt = vtSlant.value
                val wtIntInt = wtInt.value
                val resolvedFont = (b.w as at1).b(fontFamily, weight, vtInt, wtIntInt)
                // A result that is not a dz5 is wrapped with the previous b.B and stored back into
                // b.B before its value is returned as the Typeface. A dz5 result is returned
                // directly.
                if (resolvedFont !is dz5) {
                    val head = ViewPagerController(resolvedFont, b.B)
                    b.B = head
                    head.value as Typeface
                } else {
                    resolvedFont.value as Typeface
                }
            }
            else -> {
                val ref = target as x35
                val db = param1 as SQLiteDatabase?
                val driver = param2 as SQLiteCursorDriver?
                val editTable = param3 as String?
                val query = param4 as SQLiteQuery?
                val sqliteQuery = query!!
                val statement: si5 = bx1(sqliteQuery)
                val info = ref.args as ti5

                // Binding starts at 1, matching SQLite's one-based parameters, so slot 0 of each
                // array is skipped. An empty or one-element bindTypes array gives an empty range
                // and binds nothing.
                for (index in 1..info.bindTypes.size - 1) {
                    when (info.bindTypes[index]) {
                        1 -> statement.i(index, info.longs[index])
                        2 -> statement.y(index, info.doubles[index])
                        3 -> {
                            val text = info.strings[index]!!
                            statement.u(index, text)
                        }
                        4 -> {
                            val bytes = info.blobs[index]!!
                            statement.j(index, bytes)
                        }
                        // Code 5 passes only the index, and codes outside 1 to 5 bind nothing.
                        5 -> statement.k(index)
                    }
                }

                SQLiteCursor(driver, editTable, sqliteQuery)
            }
        }
    }
}
