/*
 * Implements many callback interfaces in one class and picks each method's behaviour by switching
 * on the integer type. getComponents chooses a TransportRegistrar factory, handleEnqueueResult
 * handles a Crashlytics enqueue task, apply either reads transport contexts from SQLite or tests
 * whether a cursor has rows, and onApplyWindowInsets turns window insets into either margins or
 * padding. Preset instances in the companion object are shared, and an instance holds no state
 * besides its type.
 */
package app.core

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.firebase.datatransport.TransportRegistrar
import com.dratatia.miratia.ui.user.UserActivity

/** Shared callback object whose behaviour is selected by [type]. */
class MultiHandler(val type: Int) :
    ValueConsumer,
    ValueMapper2,
    ValueFunction,
    TaskCallback,
    ResultHandler,
    ComponentProvider,
    EnqueueHandler,
    ReportHandler,
    OnApplyInsetsListener {

    /**
     * By the switches below, presets 12 and 13 take the margin branch of onApplyWindowInsets,
     * while 14, 15 and 16 match no explicit case anywhere and so fall to every else branch.
     */
    companion object {
        @JvmField
        val FOR_INSETS_MARGIN = MultiHandler(12)
        @JvmField
        val FOR_INSETS_MARGIN_ALT = MultiHandler(13)
        @JvmField
        val FOR_CURSOR_LOAD = MultiHandler(14)
        @JvmField
        val FOR_CRASH_REPORT = MultiHandler(15)
        @JvmField
        val FOR_DEFAULT = MultiHandler(16)
    }

    /**
     * Returns its input unchanged for every type.
     */
    override fun mapValue(v: Double): Double {
        return v
    }

    override fun getComponents(container: DependencyContainer): Any? {
        // Type 18 uses factory c, type 19 uses b, and every other type, including all the
        // companion presets, uses a.
        return when (type) {
            18 -> {
                TransportRegistrar.c(container)
            }

            19 -> {
                TransportRegistrar.b(container)
            }

            else -> {
                TransportRegistrar.a(container)
            }
        }
    }

    /**
     * The Boolean result reports only whether the enqueue succeeded; a report file that cannot be
     * deleted logs a warning but still yields true.
     */
    override fun handleEnqueueResult(task: Task): Any {
        return if (task.isSuccessful) {
            val transportFileCompatTask = task.result as ReportWithSessionId
            val logger = CrashlyticsLogger.DEFAULT
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + transportFileCompatTask.sessionId)
            val transportFile = transportFileCompatTask.reportFile
            if (transportFile.delete()) {
                logger.debug("Deleted report file: " + transportFile.path)
            } else {
                logger.warn("Crashlytics could not delete report file: " + transportFile.path, null)
            }
            true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
            false
        }
    }

    override fun onFailure(e: Exception) {
    }

    override fun onResult(event: ResultEvent) {
    }

    /**
     * Each branch only casts the value and never uses it, so the sole effect is a
     * ClassCastException on a mismatched value; any type outside the listed ones must receive a
     * SignalAck.
     */
    override fun accept(value: Any?) {
        when (type) {
            10 -> {
                val e = value as Throwable
            }

            8 -> {
                val e = value as Throwable
            }

            21 -> {
                val e = value as Throwable
            }

            24 -> {
                val accountStatus = value as Status
            }

            25 -> {
                val e = value as Throwable
            }

            26 -> {
                val accountStatus = value as Status
            }

            27 -> {
                val e = value as Throwable
            }

            else -> {
                val signalAck = value as SignalAck
            }
        }
    }

    override fun apply(value: Any?): Any? {
        when(type) {
            6 -> {
                // Type 6 expects a database; the join keeps only contexts that have at least one
                // event, and DISTINCT collapses a context with many events into one row.
                val db = value as SQLiteDatabase
                val cursor = db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    emptyArray()
                )
                val arrayList = ArrayList<Any>()
                try {
                    while (cursor.moveToNext()) {
                        // Columns 1 to 3 are backend_name, priority and extras; column 0, the _id,
                        // is selected but not read.
                        val b = TransportContext.builder()
                        b.setBackendName(cursor.getString(1))
                        b.priority = PriorityMapping.valueOf(cursor.getInt(2))
                        val string = cursor.getString(3)
                        // Extras are stored as Base64 text with flag 0, Base64.DEFAULT; a null
                        // column gives null extras rather than an empty array.
                        b.extras = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(b.build())
                    }
                    return arrayList
                } finally {
                    cursor.close()
                }
            }
            else -> {
                // Every non-6 type expects a Cursor and reports true when it holds at least one
                // row.
                return (value as Cursor).count > 0
            }
        }
    }

    /**
     * Types 12, 13, 22 and 23 turn the insets into left, bottom and right margins and consume them, so
     * child views get no insets. Other types apply them as padding with top set to 0 and pass the
     * insets on.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when(type) {
            22 -> {
                // Reads UserActivity's static state; the value itself is not used.
                val taskbarContainer = UserActivity.initState
                // Uses inset mask 519, whereas the padding branch uses 647.
                val f = insets.mImpl.getInsets(519)
                // Requires a FrameLayout parent; the top margin is left untouched, and assigning
                // the params back makes the view pick up the new margins.
                val lp = view.layoutParams as FrameLayout.LayoutParams
                lp.leftMargin = f.left
                lp.bottomMargin = f.bottom
                lp.rightMargin = f.right
                view.layoutParams = lp
                // Returning CONSUMED stops the insets from reaching child views.
                WindowInsetsCompat.CONSUMED
            }
            23, 12, 13 -> {
                val f = insets.mImpl.getInsets(519)
                val lp = view.layoutParams as FrameLayout.LayoutParams
                lp.leftMargin = f.left
                lp.bottomMargin = f.bottom
                lp.rightMargin = f.right
                view.layoutParams = lp
                WindowInsetsCompat.CONSUMED
            }
            else -> {
                val f = insets.mImpl.getInsets(647)
                // The top inset is discarded and top padding is forced to 0, while left, right and
                // bottom follow the insets.
                view.setPadding(f.left, 0, f.right, f.bottom)
                insets
            }
        }
    }

    /** The second argument is ignored. */
    constructor(type: Int, source: Any?) : this(type)
}
