/*
 * Adapts one object to many unrelated callback interfaces. An integer type code and an untyped
 * target are fixed by the constructor, and each method casts target to the class it needs before
 * forwarding to it. So on any one holder, only the methods that match its target may be called;
 * the others fail with ClassCastException. The companion keeps a lazily created shared holder plus
 * a few ready-made ones. The paths run through network futures, list diffing, cascading menu hover
 * delays, window insets, content building and crash handling that blocks on a chained background
 * task.
 */
package app.core

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.BlogGetActivity
import com.dratatia.miratia.ui.ChatActivity
import com.dratatia.miratia.ui.bears.BearsActivity
import com.dratatia.miratia.ui.chat.CombinedConversationsActivity
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/**
 * Only the Int constructor, onApplyInsets and toString really branch on type. The other when
 * blocks have a single else branch, so their behaviour depends only on what target holds.
 */
class MultiTypeHolder(val type: Int, var target: Any?) : ResponseCallback, AnalyticsEventReceiver, ListChangeListener,
    BlogActionListener, InsetsListener, TermsCallback, UpdateCallback, MenuHoverListener, FontCallback, BillingListener,
    PageChangeListener, ContentBuilder, SelectionCallback {
    companion object {
        @JvmField
        var instance: MultiTypeHolder? = null

        /**
         * Synchronized on the companion, so concurrent first calls create just one holder, with
         * type 0 and a null target. Later calls return that same object unless the public instance
         * field is reassigned.
         */
        @JvmStatic
        @Synchronized fun getInstance(): MultiTypeHolder {
            if (instance == null) instance = MultiTypeHolder(0,null)

            return instance!!
        }

        @JvmField
        val emptyState = StatusInfo(0,false,false,0,0)

        // Bradford chromatic adaptation matrix
        @JvmField
        val colorMatrixHolder = MultiTypeHolder(1,floatArrayOf(
            0.8951f, -0.7502f, 0.0389f,
            0.2664f, 1.7135f, -0.0685f,
            -0.1614f, 0.0367f, 1.0296f))

        /**
         * A type 2 holder with no target, shared through the companion.
         */
        @JvmField
        val flaggedInstance  = MultiTypeHolder(2,null)

        // Used when the descriptor-based factory is not on the classpath
        @JvmField
        val fallbackFactory = GeneratedInfoFactory(1)
    }

    constructor(type: Int, flag: Boolean) : this(type, null)

    /**
     * Type 17 holder whose target is a settings JSON file under the store's root directory;
     * readCachedSettings needs exactly this target. The cast of rootDir throws if it is not a
     * File.
     */
    constructor(fileStore: FileStore) : this(17, File(fileStore.rootDir as File, "com.crashlytics.settings.json"))

    /**
     * The primary constructor runs first with a null target, and the when below then replaces that
     * target according to type.
     */
    constructor(type: Int) : this(type, null) {
        when (type) {
            4 -> {
                // The provider class is chosen by API level, 26 and above versus lower, and each
                // receives this holder.
                target = if (Build.VERSION.SDK_INT >= 26) {
                    NodeProviderApi26(this)
                } else {
                    NodeProviderApi19(this)
                }
            }
            // Type 11 holds an AtomicReference that starts out null.
            11 -> target = AtomicReference<Any?>(null)
            else -> {
                // Prefer the descriptor-based factory when it can be loaded
                val factory: SchemaInfoFactory = try {
                    // Loads the factory by reflection and calls its static getInstance through
                    // invoke(null). A missing class or method, an invocation error or a failed
                    // cast is an Exception, so any of them falls back to fallbackFactory.
                    Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as SchemaInfoFactory
                } catch (e: Exception) {
                    fallbackFactory
                }
                // The shared generated factory is placed first and the loaded or fallback factory
                // second.
                val factories = arrayOf<SchemaInfoFactory>(GeneratedInfoFactory.shared, factory)
                val composite = CompositeSchemaFactory()
                composite.factories = factories
                target = composite
            }
        }
    }

    /**
     * Type 24 holder wrapping a builder from ContentInfoHelper.newBuilder. setLinkUri, setExtras,
     * setFlags and build all cast target to ContentInfo.Builder.
     */
    constructor(data: ClipData, source: Int) : this(24, ContentInfoHelper.newBuilder(data, source))

    /**
     * The target ResponseFuture is completed exceptionally here and normally in onResponse, so a
     * waiter sees either the failure or the response.
     */
    override fun onFailure(call: ApiCall, e: Throwable) {
        (target as ResponseFuture).completeExceptionally(e)
    }

    override fun onResponse(call: ApiCall, response: ApiResponse) {
        (target as ResponseFuture).complete(response)
    }

    /**
     * When the loader already reports state 1, a fixed true state is returned at once. Otherwise a
     * mutable state starting at false is returned, and an InitCallback holding that state and this
     * holder is registered with the loader.
     */
    fun loadState(): ValueState {
        val loader = ResourceLoader.get()
        if (loader.loadState() == 1) {
            return FixedBooleanState(true)
        }
        val state = States.mutable(false)
        loader.registerCallback(InitCallback(state, this))
        return state
    }

    /**
     * Only the first element of list is used, so an empty list throws IndexOutOfBoundsException.
     * lastConversationOpened is set when the adapter holds exactly one item. The conversation is
     * marked read before ChatActivity starts with its id and name as extras.
     */
    fun openConversation(list: ArrayList<*>) {
        val fragment = target as ConversationsFragment
        if (fragment.conversationAdapter.items.size == 1) {
            (fragment.activity as CombinedConversationsActivity).lastConversationOpened = true
        }
        val withId = (list[0] as Conversation).withId
        val name = (list[0] as Conversation).name
        val conversation = list[0] as Conversation
        conversation.unread = false
        val intent = Intent(fragment.requireContext(), ChatActivity::class.java)
        intent.putExtra("EXTRA_WITHID", withId)
        intent.putExtra("EXTRA_NAME", name)
        fragment.startActivity(intent)
    }

    /**
     * Shows a confirmation dialog. The deletion itself is left to DeleteConversationListener,
     * which receives the fragment, the list and the position.
     */
    fun confirmDelete(position: Int, list: ArrayList<*>) {
        val fragment = target as ConversationsFragment
        Dialogs.confirm(fragment.requireActivity(), fragment.getString(R.string.app_name),
            fragment.getString(R.string.delete_conversation_confirmation_message),
            DeleteConversationListener(fragment, list, position)).show()
    }

    /**
     * Holding the controller's monitor makes crashes from several threads run one after another.
     * The timestamp is taken before the job is queued, so it records when the crash was handled
     * rather than when the job runs.
     */
    fun handleUncaughtException(settings: SettingsProvider, thread: Thread, e: Throwable) {
        val controller = target as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            ErrorHooks.beforeCrashHandling()
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workerHolder.value as BackgroundWorker
            val job = UncaughtExceptionJob(controller, currentTimeMillis, e, thread, settings)
            // Chain the job after the worker's pending tasks
            val task = synchronized(worker.lock) {
                val next = worker.tail.then(worker.executor, TaskContinuation(12, job))
                worker.tail = next
                next
            }
            try {
                // Blocks the crashing thread until the job finishes. A timeout or any other
                // exception is only logged, so this method returns normally either way.
                Awaiter.await(task)
            } catch (e1: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e1: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e1)
            }
        }
    }

    /**
     * Type 13 copies the left, top and right insets into the handler and applies them. Any other
     * type treats target as a SheetDialog. Both branches return the insets unchanged.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsInfo): WindowInsetsInfo {
        when (type) {
            13 -> {
                val handler = target as InsetsHandler
                handler.insetLeft = insets.insetLeft()
                handler.insetTop = insets.insetTop()
                handler.insetRight = insets.insetRight()
                handler.applyInsets()
                return insets
            }
            else -> {
                val dialog = target as SheetDialog
                // The previous callback is removed before a new one is made, so repeated inset
                // dispatches do not pile callbacks onto the behavior. The contains check also
                // prevents adding the current one twice.
                val previous = dialog.insetsCallback
                if (previous != null) {
                    dialog.behavior.callbacks.remove(previous)
                }
                val callback = SheetInsetsCallback(dialog.sheetView, insets)
                dialog.insetsCallback = callback
                callback.attachWindow(dialog.window)
                val behavior = dialog.behavior
                val current = dialog.insetsCallback
                val callbacks = behavior.callbacks
                if (!callbacks.contains(current)) {
                    callbacks.add(current)
                }
                return insets
            }
        }
    }

    /**
     * Acceptance continues with the store's current user; refusal exits the activity with the
     * reason "TosDeclined".
     */
    override fun onTermsResult(accepted: Boolean) {
        val activity: BaseActivity = target as BearsActivity
        if (accepted) {
            activity.continueWith(activity.userStore.currentUser())
            return
        }
        activity.exitWithReason("TosDeclined")
    }

    fun handleActionResult(i: Int, result: Int, data: Bundle?): Boolean {
        return false
    }

    // Returns the cached settings, or null when the file is missing or unreadable.
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        // stream starts as null so the finally block can run even when opening fails. A missing
        // file yields null after a verbose log, and any read, parse or cast failure is logged and
        // also yields null.
        var stream: FileInputStream? = null
        var settings: JSONObject? = null
        try {
            val file = target as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
            } else {
                stream = FileInputStream(file)
                settings = JSONObject(StreamUtils.readFully(stream))
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            StreamUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    fun getTabAt(tab: Int): NodeInfo? {
        return null
    }

    fun findFocusedNode(focus: Int): NodeInfo? {
        return null
    }

    fun addExtraDataToNode(virtualViewId: Int, info: NodeInfo?, key: String?, arguments: Bundle?) {}

    /**
     * Needs a Context target and throws IllegalStateException otherwise. Each provider is built
     * only after the providers it reads are set on the component; for example, the store pairs
     * schemaProvider with a name provider, and both come from contextProvider. The same store
     * instance is then passed to the scheduler, uploader and initializer in several argument
     * positions.
     */
    fun buildComponent(): RuntimeComponent {
        val context = this.target as Context?
        if (context == null) throw IllegalStateException(Context::class.java.canonicalName + " must be set")

        val component = RuntimeComponent()
        component.executorProvider = CachedProvider.of(ProviderDefaults.executorFactory)
        val contextProvider = InstanceProvider(1, context)
        component.contextProvider = contextProvider
        val derivedProvider = InstanceProvider(0, contextProvider)
        component.registryProvider = CachedProvider.of(PairFactory(contextProvider, derivedProvider, 0))
        val firstContext = component.contextProvider
        component.schemaProvider = ContextFactory(firstContext, 1)
        val nameProvider = CachedProvider.of(ContextFactory(firstContext, 0))
        val schema = component.schemaProvider
        val store = CachedProvider.of(PairFactory(schema, nameProvider, 1))
        component.storeProvider = store
        val config = ConfigFactory(1)
        val secondContext = component.contextProvider
        val workScheduler = CompositeFactory(secondContext, store, config, 0)
        val executor = component.executorProvider
        val registry = component.registryProvider
        val scheduler = SchedulerFactory(executor, registry, workScheduler, store, store)
        val uploader = UploaderFactory(secondContext, registry, store, workScheduler, executor, store, store)
        val initializer = InitializerFactory(executor, store, workScheduler, store)
        component.runtimeProvider = CachedProvider.of(CompositeFactory(scheduler, uploader, initializer, 1))
        return component
    }

    /**
     * Only checks the type of target, throwing ClassCastException when it is not a CallbackHost.
     */
    fun verifyHost() {
        target as CallbackHost
    }

    /**
     * Fetches the page on the io pool and delivers it on the main thread. The observer is added to
     * the activity's disposables so it can be disposed with the activity. The ResultHandler gets
     * code 1 here and 0 in onPurchaseUpdate.
     */
    override fun loadPage(page: Int) {
        when (type) {
            else -> {
                val activity: BaseActivity = target as BlogGetActivity
                val disposables = activity.disposables
                val call = activity.repository.api.fetchPage(page).deliverOn(MainThread.scheduler()).runOn(Pools.io)
                val observer = LambdaObserver(ResultHandler(this, 1), ErrorHandler(21), Callbacks.emptyAction)
                call.subscribe(observer)
                disposables.add(observer)
            }
        }

    }

    /**
     * Removes every pending message on the menu handler whose token is the given group, which is
     * the token that scheduleNext posts with.
     */
    override fun cancelCallbacks(runnable: MenuGroup, err: MenuItem) {
        when (type) {
            else -> (target as CascadingMenu).handler.removeCallbacksAndMessages(runnable)
        }

    }

    /**
     * First clears all pending messages, then finds the group among shownMenus by identity. If the
     * group is absent, nothing is scheduled. For example, with three shown menus, a match at index
     * 1 passes the menu at index 2 to the runnable, and a match at index 2 passes null. The
     * runnable fires 200 ms later on the uptime clock.
     */
    override fun scheduleNext(animator: MenuGroup, deps: MenuEntry) {
        when (type) {
            else -> {
                val popup = target as CascadingMenu
                val c = popup.handler
                c.removeCallbacksAndMessages(null)
                val animators = popup.shownMenus
                var index = animators.size
                for ((pos,shown) in animators.withIndex())
                    if (animator === (shown as ShownMenu).menu) {
                        index = pos
                        break
                    }
                if (index == animators.size)
                // Didn't find the animator
                    return
                // Get the next animator, if there is one
                val nextDeps =  if (index+1 < animators.size) animators[index+1] as ShownMenu else null
                c.postAtTime(HoverRunnable(this,nextDeps,deps,animator,0),animator,
                    SystemClock.uptimeMillis()+ 200)
            }
        }

    }

    override fun onListChanged(bindings: ArrayList<*>) {
    }

    override fun onSelected(position: Int) {
    }

    override fun setSoftMax(soft: Int) {
    }

    override fun onOffsetChanged(position: Int, offset: Float) {
    }

    override fun setLinkUri(linkUri: Uri?) {
        // This and the three methods below forward directly to the wrapped ContentInfo.Builder.
        ContentInfoHelper.setLinkUri(target as ContentInfo.Builder, linkUri)
    }

    override fun setExtras(extras: Bundle?) {
        when (type) {
            else -> ContentInfoHelper.setExtras(target as ContentInfo.Builder, extras)

        }

    }

    override fun setFlags(flags: Int) {
        when (type) {
            else -> ContentInfoHelper.setFlags(target as ContentInfo.Builder, flags)

        }
    }

    override fun build(): CompatContentInfo {
        when (type) {
            else -> return CompatContentInfo(ObjectWrapper((target as ContentInfo.Builder).build()))

        }
    }

    /**
     * setPackage restricts delivery of the broadcast to the named package. The target is an
     * ObjectWrapper whose value must be a BaseActivity.
     */
    override fun sendBillingUnavailable() {
        val intent = Intent("com.dratatia.miratia.billing.BILLING_UNAVAILABLE")
        intent.setPackage("com.dratatia.miratia")
        ((target as ObjectWrapper).value as BaseActivity).sendBroadcast(intent)
    }

    /**
     * The font target is refreshed only when applyTypeface returns true.
     */
    override fun onFontLoaded(typeface: Typeface) {
        val fontTarget = target as FontTarget
        if (fontTarget.applyTypeface(typeface)) {
            fontTarget.refresh(false)
        }
    }

    /**
     * Forwards the bundle unchanged to the connector with the fixed origin and event name.
     */
    override fun onEvent(bundle: Bundle) {
        (target as EventConnectorImpl).logEvent("clx", "_ae", bundle)
    }

    override fun onPurchaseUpdate(purchase: PurchaseInfo) {
        val activity: BaseActivity = target as BlogGetActivity
        val disposables = activity.disposables
        val repository = activity.repository
        val id = purchase.id()
        // The requested enabled value is the inverse of the purchase's active flag.
        val enabled = !purchase.isActive()
        val call = repository.api.updateEntry(id, enabled).deliverOn(MainThread.scheduler()).runOn(Pools.io)
        // Fall back to an error response when the request fails
        val fallback = StatusResponse("", "", true, null, "ERROR", null, null)
        val fallbackFunction = ConstantFunction(0, fallback)
        val observer = LambdaObserver(ResultHandler(this, 0), Callbacks.missingErrorHandler, Callbacks.emptyAction)
        try {
            // FallbackObserver substitutes the ERROR response when the request fails, so the
            // result handler receives a response in both cases.
            call.subscribe(FallbackObserver(observer, 0, fallbackFunction))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Fatal.throwIfFatal(e)
            ErrorHooks.onError(e)
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(e)
            throw wrapped
        }
        // Registered for disposal only after subscribe returns without throwing.
        disposables.add(observer)

    }

    override fun toString(): String {
        return when (type) {
            1 -> "Bradford"
            else -> super.toString()
        }
    }

    /**
     * Both items must be non-null, otherwise an AssertionError is thrown. The payload then comes
     * from the configured ItemDiffCallback.
     */
    fun getChangePayload(oldPosition: Int, newPosition: Int): Any? {
        with(target as DiffLists){
            val oldItem = (old as List<*>)[oldPosition]
            val newItem = (new as List<*>)[newPosition]
            if (oldItem == null || newItem == null)
                throw AssertionError()
            return ((comparator as ListDiffer<*>).config.diffUtilCallback as ItemDiffCallback).getChangePayload(oldItem, newItem)
        }
    }

    fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        with(target as DiffLists){
            val oldItem = (old as List<*>)[oldPosition]
            val newItem = (new as List<*>)[newPosition]
            // Two non-null items are compared by the diff callback; exactly one null is not the
            // same item, and two nulls count as the same item.
            if (oldItem != null && newItem != null)
                return ((comparator as ListDiffer<*>).config.diffUtilCallback as ItemDiffCallback).areItemsTheSame(oldItem, newItem)
            if (oldItem != null || newItem != null)
                return false
            return true
        }
    }

    /**
     * Follows the same null rule as areItemsTheSame. For example, old null and new non-null gives
     * false, and two nulls give true.
     */
    fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        with(target as DiffLists) {
            val oldItem = (old as List<*>)[oldPosition]
            val newItem = (new as List<*>)[newPosition]
            if (oldItem != null && newItem != null)
                return ((comparator as ListDiffer<*>).config.diffUtilCallback as ItemDiffCallback).areContentsTheSame(oldItem, newItem)
            return oldItem == null && newItem == null
        }
    }

    /**
     * Positions passed to the diff methods must be below getOldSize for the old list and below
     * getNewSize for the new one.
     */
    fun getNewSize(): Int {
        return ((target as DiffLists).new as List<*>).size
    }

    fun getOldSize(): Int {
        return ((target as DiffLists).old as List<*>).size
    }

    /**
     * This and the three methods below pass adapter update events to the observable with position,
     * count and payload unchanged.
     */
    override fun onRemoved(position: Int, count: Int) {
        when (type) {
            else -> (target as ObservableAdapter).observable.notifyRemoved(position,count)
        }

    }

    override fun onInserted(position: Int, count: Int) {
        when (type) {
            else -> (this.target as ObservableAdapter).observable.notifyInserted(position, count)
        }

    }

    override fun onChanged(position:Int, count:Int) {
        when (type) {
            else -> (target as ObservableAdapter).observable.notifyChanged(position,count)
        }

    }

    override fun onChangedWithPayload(position: Int, count: Int, payload: Any?) {
        when (type) {
            else -> (this.target as ObservableAdapter).observable.notifyChangedWithPayload(position, count, payload)

        }
    }

}
