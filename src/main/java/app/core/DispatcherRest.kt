/*
 * Implements twelve callback interfaces on one class; each override reads first and second as the
 * types its call site captured, and accept, attach, runGuarded, onTaskComplete, create and proceed
 * branch further on kind. The callbacks are independent except that proceed kind 6 hands its task
 * to handleRealtimeConnection. Between them they record fetch outcomes and drive the realtime
 * stream, finish the login terms step, handle blog and meet type save responses, load and prune
 * stored events, and start background jobs for futures. Several change shared state inside
 * synchronized blocks on the object they change.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Toast
import com.google.firebase.FirebaseCommonRegistrar
import com.dratatia.miratia.manager.RegistrationWorker
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.BlogActivity
import com.dratatia.miratia.ui.LoginActivity
import com.dratatia.miratia.ui.MeetTypeActivity
import com.dratatia.miratia.ui.SettingsActivity
import com.dratatia.miratia.ui.UserBlogActivity
import com.dratatia.miratia.ui.account.AccountActivity
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The kinds of Dispatcher whose targets are not in the build (Firebase Remote Config internals,
 * Firebase components, datatransport's event store, WorkManager futures, and the blog, meet type and
 * settings screens), moved here unchanged; this file stays in build/excludes.txt until they come in.
 * Stands in for many small callbacks. `first` and `second` hold the captured values and are cast
 * in each interface method, so a wrong pairing fails with ClassCastException. `kind` selects the
 * branch where one interface serves several call sites.
 */
class DispatcherRest(val first: Any?, val kind: Int, val second: Any?) : TermsDialogListener, LoadCondition,
    ResultConsumer, SuccessHandler, DatabaseFunction, GuardedBlock, CompleterResolver, EventSink,
    TaskCompletionListener, ComponentCreator, TaskContinuation, DeferredAction {

    // Opens the realtime stream and, whatever the outcome, decides between retrying and reporting an error.
    private fun handleRealtimeConnection(task: PendingTask): Any? {
        val handler = first as RealtimeStreamHandler
        val tokenTask = second as CompletedTask
        var statusCode: Int? = null
        var connection: HttpURLConnection? = null
        try {
            try {
                // A failed token task becomes an IOException and is caught below like a network
                // failure, so statusCode stays null and the finally block treats it as retryable.
                if (!tokenTask.succeeded()) {
                    throw IOException(tokenTask.error())
                }
                // isConnecting is set and cleared under the handler's own lock; the finally block
                // clears it on every exit, including exceptions other than IOException.
                synchronized(handler) {
                    handler.isConnecting = true
                }
                connection = tokenTask.result() as HttpURLConnection
                val responseCode = connection.responseCode
                statusCode = responseCode
                if (responseCode == 200) {
                    synchronized(handler) {
                        // A 200 restores the full retry budget of 8 and clears the backoff before
                        // the stream is opened and listened to.
                        handler.retriesRemaining = 8
                    }
                    handler.metadata.setBackoff(0, ConfigMetadataStore.NO_BACKOFF)
                    handler.openStream(connection).listen()
                }
            } catch (e: IOException) {
                Log.d(
                    "FirebaseRemoteConfig",
                    "Exception connecting to real-time RC backend. Retrying the connection...", e
                )
            }
        } finally {
            RealtimeStreamHandler.closeConnection(connection)
            synchronized(handler) {
                handler.isConnecting = false
            }
            // A missing status counts as retryable. Every path except a non-retryable, non-200
            // status ends in retryConnection, and retryable ones record the failure time first, so
            // even a 200 leads to a reconnect once the try block ends.
            val retryable = statusCode == null || RealtimeStreamHandler.isRetryableStatus(statusCode)
            if (retryable) {
                handler.recordFailedConnection(Date(System.currentTimeMillis()))
            }
            if (!retryable && statusCode != 200) {
                val message = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    statusCode
                )
                // Only a 403 reads the server's message from the error stream; other non-retryable
                // statuses report the formatted text carrying their code.
                val errorMessage = if (statusCode == 403) {
                    RealtimeStreamHandler.parseErrorMessage(connection!!.errorStream)
                } else {
                    message
                }
                val code = ConfigErrorCode.UNKNOWN
                handler.notifyError(ConfigServerException(errorMessage, statusCode!!, 0))
            } else {
                handler.retryConnection()
            }
        }
        // The returned task is already complete with null, whatever happened to the connection.
        return TaskUtils.completed(null)
    }

    override fun onTermsResult(accepted: Boolean) {
        val activity = first as BaseActivity
        val session = second as LoginSession
        // Accepting records the terms, applies the session's user and resumes login; declining
        // only signs out with reason TosDeclined.
        if (accepted) {
            session.acceptTerms()
            activity.applyUser(session.user())
            activity.continueLogin(session)
            return
        }
        activity.signOut("TosDeclined")
    }

    override fun isLoaded(): Boolean {
        val reader = first as ChunkReader
        val position = second as ReadPosition
        // finished only ever moves from false to true here, and once set, later calls return it
        // without reading. Otherwise the position advances and loading ends when no more data
        // follows offset plus base.
        if (!reader.finished) {
            reader.prepare()
            position.offset = ReadPosition.advance(reader.source, position.offset)
            val offset = position.offset
            reader.finished = !reader.hasMore(reader.buffer, offset + position.base)
        }
        return reader.finished
    }

    override fun accept(o: Any?) {
        when (kind) {
            1 -> {
                val handler = first as BlogPostHandler
                val post = second as BlogPost
                val response = o as ApiResponse
                val activity = handler.activity as BlogActivity
                // A status other than OK, compared ignoring case, shows the response and puts the
                // post back into the adapter; an OK leaves the screen as it is.
                if (!response.status().equals("OK", ignoreCase = true)) {
                    activity.showResponse(response, null)
                    activity.postAdapter.restore(post)
                }
                return
            }
            12 -> {
                val handler = first as MeetTypeHandler
                val meetType = second as MeetType
                val response = o as ApiResponse
                val activity = handler.activity as MeetTypeActivity
                // The button is re-enabled, the choice stored under meet_type and the screen
                // closed whatever the status; only a response of type MEET also shows its message
                // in a long toast (duration 1).
                activity.saveButton.isEnabled = true
                activity.showResponse(response, null)
                if ("MEET".equals(response.type(), ignoreCase = true)) {
                    Toast.makeText(activity.applicationContext, response.message(), 1).show()
                }
                BaseActivity.store.putString("meet_type", meetType.code())
                activity.finish()
                return
            }
            else -> {
                // Same handling as kind 1, on the user blog screen.
                val handler = first as UserBlogPostHandler
                val post = second as BlogPost
                val response = o as ApiResponse
                val activity = handler.activity as UserBlogActivity
                if (!response.status().equals("OK", ignoreCase = true)) {
                    activity.showResponse(response, null)
                    activity.postAdapter.restore(post)
                }
                return
            }
        }
    }

    override fun apply(o: Any?): Any? {
        val store = first as EventDatabase
        val context = second as SendContext
        val database = o as SQLiteDatabase
        val config = store.config
        // The first load takes events of the context's own priority up to loadBatchSize; the loop
        // then tops up from the other priorities in enum order. With a batch of 200 and 150 first
        // events, the next priority may add up to 50, and the loop stops once nothing remains.
        val events = store.loadEvents(database, context, config.loadBatchSize)
        for (priority in EventPriority.values()) {
            if (priority != context.priority) {
                val remaining = config.loadBatchSize - events.size
                if (remaining <= 0) {
                    break
                }
                events.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
            }
        }
        val metadata = HashMap<Long, MutableSet<MetadataEntry>>()
        // Builds an IN list of the loaded ids, for example event_id IN (3,7,9), so one query
        // fetches the metadata of all of them.
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            builder.append((events[i] as StoredEvent).id)
            if (i < events.size - 1) {
                builder.append(',')
            }
        }
        builder.append(')')
        val cursor = database.query(
            "event_metadata", arrayOf("event_id", "name", "value"), builder.toString(),
            null, null, null, null
        )
        try {
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                // Metadata rows are grouped into one set per event id as the cursor is read.
                var entries = metadata[id]
                if (entries == null) {
                    entries = HashSet()
                    metadata[id] = entries
                }
                entries.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as StoredEvent
            val id = event.id
            // Events without metadata stay as loaded; the others are rebuilt with every entry
            // added and replaced in place, keeping the list order.
            if (!metadata.containsKey(id)) {
                continue
            }
            val recordBuilder = event.event.toBuilder()
            for (entry in metadata[id]!!) {
                recordBuilder.putMetadata(entry.name, entry.value)
            }
            iterator.set(StoredEvent(id, event.context, recordBuilder.build()))
        }
        return events
    }

    override fun deliver(event: SinkEvent) {
        val firstSink = first as EventSink
        val secondSink = second as EventSink
        // Delivers to the first sink and then the second; if the first throws, the second is not
        // reached.
        firstSink.deliver(event)
        secondSink.deliver(event)
    }

    override fun attach(completer: FutureCompleter): Any? {
        when (kind) {
            9 -> {
                val executor = first as Executor
                val action = second as ForegroundAction
                // The flag starts false and is shared by the listener and the background job; the
                // listener is added, through SameThreadExecutor, only when the completer has a
                // future.
                val cancelled = AtomicBoolean(false)
                val listener = CancelFlagRunnable(cancelled, 0)
                val direct = SameThreadExecutor.INSTANCE
                val future = completer.future
                if (future != null) {
                    future.addListener(listener, direct)
                }
                executor.execute(BackgroundJob(cancelled, completer, action, 9))
                // Kind 9 returns the fixed string setForegroundAsync; the other kind tags its job
                // 19 instead of 9 and returns EmptyResult.VALUE.
                return "setForegroundAsync"
            }
            else -> {
                val executor = first as Executor
                val action = second as BackgroundAction
                val cancelled = AtomicBoolean(false)
                val listener = CancelFlagRunnable(cancelled, 1)
                val direct = SameThreadExecutor.INSTANCE
                val future = completer.future
                if (future != null) {
                    future.addListener(listener, direct)
                }
                executor.execute(BackgroundJob(cancelled, completer, action, 19))
                return EmptyResult.VALUE
            }
        }
    }

    override fun runGuarded(): Any? {
        when (kind) {
            20 -> {
                val uploader = first as Uploader
                val ids = second as Iterable<*>
                val store = uploader.eventStore as EventDatabase
                // An empty id collection skips the statement, so no DELETE with an empty list is
                // built.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventDatabase.toIdList(ids)
                    store.database().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = first as Uploader
                // Each entry maps a name to a count of dropped events, recorded as a long under
                // reason INVALID_PAYLOD.
                for (entry in (second as HashMap<*, *>).entries) {
                    val healthStore = uploader.healthStore
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val name = entry.key as String
                    (healthStore as EventDatabase).recordDroppedEvent(count, reason, name)
                }
                return null
            }
        }
    }

    override fun onTaskComplete(task: PendingTask) {
        when (kind) {
            // Only kind 7 acts, releasing the captured intent through the handler; other kinds
            // return without effect.
            7 -> {
                (first as IntentHandler).release(second as Intent)
                return
            }
        }
    }

    override fun create(container: DependencyProvider): Any? {
        when (kind) {
            2 -> {
                val name = first as String
                val spec = second as ComponentSpec
                try {
                    // The factory runs inside a trace section named after the component, and
                    // endSection in finally closes it even when creation throws.
                    Trace.beginSection(name)
                    return spec.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
            else -> {
                val name = first as String
                val extractor = second as VersionExtractor
                val context = container.get(Context::class.java) as Context
                // The value depends on the extractor's kind: 8 gives the target SDK, 9 the minimum
                // SDK, 10 a device type and anything else the installer package; missing
                // information gives an empty string.
                val value = when (extractor.kind) {
                    8 -> {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null) {
                            applicationInfo.targetSdkVersion.toString()
                        } else {
                            ""
                        }
                    }
                    9 -> {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null) {
                            applicationInfo.minSdkVersion.toString()
                        } else {
                            ""
                        }
                    }
                    10 -> {
                        val sdk = Build.VERSION.SDK_INT
                        // Features are tested in order, so a device reporting both television and
                        // watch is tv; embedded is only checked from API 26.
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (sdk >= 26 && context.packageManager
                                .hasSystemFeature("android.hardware.type.embedded")
                        ) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        val installerPackageName = context.packageManager
                            .getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) {
                            FirebaseCommonRegistrar.a(installerPackageName)
                        } else {
                            ""
                        }
                    }
                }
                // Pairs the component's name with the chosen value.
                return VersionEntry(name, value)
            }
        }
    }

    override fun proceed(task: PendingTask): Any? {
        when (kind) {
            4 -> {
                val fetcher = first as ConfigFetcher
                val fetchTime = second as Date
                // Records the outcome under the metadata lock: success stores status -1 with the
                // fetch time, a ThrottledException stores 2 and any other error 1, while a failed
                // task with no error writes nothing. The task itself is returned unchanged.
                if (task.succeeded()) {
                    val metadata = fetcher.metadata
                    synchronized(metadata.lock) {
                        metadata.prefs.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time)
                            .apply()
                    }
                } else {
                    val error = task.error()
                    if (error != null) {
                        if (error is ThrottledException) {
                            val metadata = fetcher.metadata
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata = fetcher.metadata
                            synchronized(metadata.lock) {
                                metadata.prefs.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                return task
            }
            // Fetches with a minimum interval of 0 and the captured map.
            5 -> return (first as ConfigFetcher).fetchIfNeeded(task, 0L, second as HashMap<String, String>)
            6 -> return handleRealtimeConnection(task)
            else -> {
                val deduplicator = first as RequestDeduplicator
                val key = second as String
                // Removes the key from the pending requests under the deduplicator's lock, so the
                // next request with that key is not matched to this one; the task passes through.
                synchronized(deduplicator) {
                    deduplicator.pending.remove(key)
                    return task
                }
            }
        }
    }

    override fun onSuccess(value: Any?): CompletedTask {
        val cache = first as ConfigCache
        val container = second as ConfigContainer
        // The cache keeps a completed task holding the container, set under its lock, and the
        // caller gets a separate completed task with the same container.
        synchronized(cache) {
            cache.cachedTask = TaskUtils.completed(container)
        }
        return TaskUtils.completed(container)
    }

    override fun run() {
        val view = first as View
        // The view must be a CompoundButton and the activity a SettingsActivity; the switch's
        // checked state is passed to the account as the option's enabled flag.
        val activity: BaseActivity = second as SettingsActivity
        val button = view as CompoundButton
        button.isChecked = button.isChecked
        activity.account.setOptionEnabled(button.isChecked)
    }
}
