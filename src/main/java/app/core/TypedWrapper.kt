/*
 * Wraps a single target object, whose kind is fixed by an integer tag chosen in each constructor.
 * It implements many unrelated callback, cache and provider interfaces by casting that target to
 * the type each method needs. The constructors build or receive the target: an LRU memory cache, a
 * work database, a copied map, an edit-text writer, a version flow, a stack, a depth-sorted node
 * set and others. Callers must invoke only the methods that match the constructor they used,
 * because each `as` cast of target throws a ClassCastException on any other type. toString also
 * branches on the tag, for tags 0 and 13.
 */
package app.core

import io.reactivex.disposables.Disposable

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.work.impl.WorkDatabase
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseNavigationActivity
import com.dratatia.miratia.ui.bears.BearsActivity
import com.dratatia.miratia.ui.chat.CombinedConversationsActivity
import com.dratatia.miratia.ui.more.MoreMenuActivity
import com.dratatia.miratia.ui.viewers.ViewersActivity
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Stack

/**
 * typeId is set once and only toString reads it; target is mutable and holds whatever object the
 * matching methods cast it to.
 */
class TypedWrapper(@JvmField val typeId: Int, @JvmField var target: Any?) : ClassLookup, StrongCacheStore,
    SharedComponent, InsetsListener, ResultCallback, NeighborProvider, ResponseCallback, FabSize,
    MergedComponent, MenuCallback, AnnotationVisitor, DownstreamObserver {

    /**
     * Tag 24; the QV's delegate becomes the target, and the cast throws if it is not a Delegate.
     */
    constructor(qv: QV) : this(24, qv.delegate as Delegate)

    /**
     * Tag 15; sizes an in-memory LRU cache from the memory class that ActivityManager reports.
     */
    constructor(context: Context) : this(
        15, run {
            val systemService = context.getSystemService("activity") as ActivityManager
            // A set bit 1048576 in the application flags selects largeMemoryClass instead of
            // memoryClass.
            val memoryClass =
                if ((context.applicationInfo.flags and 1048576) != 0) systemService.largeMemoryClass
                else systemService.memoryClass
            // The class is multiplied by 1048576 in Long arithmetic before dividing by 7, so the
            // product cannot overflow Int; a class of 256 gives 268435456 / 7 = 38347922.
            val size = memoryClass * 1048576L / 7L
            MemoryLruCache(size.toInt())
        })

    /**
     * Tag 10; the database itself is the target.
     */
    constructor(workDatabase: WorkDatabase) : this(10, workDatabase)

    /**
     * Tag 22; the holder's map is copied, so later changes to either map do not reach the other.
     */
    constructor(dy: MapHolder) : this(22, dy.map.toMutableMap())

    /**
     * Tag 17; only the image loader core is kept as the target.
     */
    constructor(ug: ImageLoaderCore, hi: ConnectionMonitor) : this(17, ug)

    /**
     * Tag 3; wires the EditText to a new MessageSetWriter and returns that writer as the target.
     */
    constructor(s: EditText) : this(3, run {
        val writer = MessageSetWriter()
        writer.editText = s

        // The same watcher instance is stored on the writer and registered on the field, so the
        // writer holds the object the EditText notifies.
        val watcher = EditTextWatcher(s)
        writer.textWatcher = watcher
        s.addTextChangedListener(watcher)

        // Double-checked locking: the shared factory is created at most once, and the inner check
        // stops a thread that waited on the lock from replacing an instance another thread already
        // set.
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    val mDefaultEditableFactory = WatcherEditableFactory()
                    try {
                        // The class is loaded without initialization, through the factory's own
                        // class loader.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // The watcher class is optional; it stays unset when it cannot be loaded.
                    }
                    // The instance is set even when the lookup failed, so the lookup is never
                    // tried again.
                    WatcherEditableFactory.instance = mDefaultEditableFactory
                }
            }
        }

        // Every EditText built through this constructor shares the one factory instance.
        s.setEditableFactory(WatcherEditableFactory.instance)

        writer
    })

    /**
     * Tag 20; the target is a value flow that starts from count zeroed slots, one per table index
     * bumped by incrementTableVersions.
     */
    constructor(count: Int) : this(20, ValueFlows.create(IntArray(count)))

    /**
     * kind is both the tag and the selector for the target; a kind with no branch of its own gets
     * the same depth-sorted set as kind 0.
     */
    constructor(kind: Int, b: Byte) : this(
        kind,
        when (kind) {
            28 -> Stack<Any>()
            // Kind 9 leaves target null, so every method that casts target to a non-null type
            // throws.
            9 -> null
            // Kind 14 creates a values store and enters it at once unless it is already disposed;
            // entering a store twice is reported through RuntimeErrors.fail.
            14 -> {
                val store = ValuesStore()
                if (!store.isDisposed) {
                    if (store.isEntered) {
                        RuntimeErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.enter()
                    store.isEntered = true
                }
                store
            }
            23 -> {
                // Kind 23 holds the previous pointer states that mapSnapshotEntries reads and
                // updates.
                val map = LongObjectMap(null)
                map
            }
            0 -> NodeTreeSet(CommonUtils.depthComparator)
            else -> NodeTreeSet(CommonUtils.depthComparator)
        }
    )

    /**
     * Turns a batch of pointer events into a map of changes keyed by pointer id, pairing each
     * event with the state remembered from the previous batch; target must be the LongObjectMap
     * from kind 23.
     */
    fun mapSnapshotEntries(event: ServiceTag, positionMapper: PositionMapper): MessageSetWriter {
        val previousStates = target as LongObjectMap
        val events = event.events as List<PointerEventData>
        val size = events.size
        val changes = LongObjectMap(size)
        for (i in 0 until size) {
            val data = events[i]
            val id = data.id
            val previous = previousStates.get(id) as PreviousPointerState?
            val fileSize: Long
            val fileSizeLimit: Long
            val isError: Boolean
            // A pointer seen for the first time uses its current uptime and position as its
            // previous values and counts as not previously down.
            if (previous == null) {
                fileSizeLimit = data.uptime
                fileSize = data.position
                isError = false
            } else {
                fileSizeLimit = previous.uptime
                isError = previous.down
                // Stored previous positions are in screen coordinates and are mapped to local
                // coordinates here.
                fileSize = positionMapper.screenToLocal(previous.positionOnScreen)
            }
            val changeId = data.id
            val change = PointerChange(
                changeId,
                data.uptime,
                data.position,
                data.down,
                data.pressure,
                fileSizeLimit,
                fileSize,
                isError,
                data.type,
                data.issuesEnterExit,
                data.historical,
                data.scrollDelta,
                data.originalEventPosition,
                data.classification
            )
            // A duplicate id within one batch overwrites the earlier change for that id.
            changes.put(changeId, change)
            val down = data.down
            // Only pointers still down are remembered, and a lifted pointer is removed, so its
            // next event counts as new. Example: id 5 down at uptime 100 is stored, and id 5's
            // next event gets 100 as fileSizeLimit and true as isError.
            if (down) {
                previousStates.put(id, PreviousPointerState(data.uptime, data.positionOnScreen, down))
            } else {
                previousStates.remove(id)
            }
        }
        return MessageSetWriter(changes, event, false)
    }

    /**
     * Bumps the version counter of each listed table index with a lock-free compare-and-set loop;
     * an empty set returns without touching the flow.
     */
    fun incrementTableVersions(tableIds: Set<Int>) {
        if (tableIds.isNotEmpty()) {
            val versions = target as MutableValueFlow
            var value: Any?
            var updated: IntArray
            // Each pass builds a fresh array instead of changing the published one; if another
            // writer swapped the value in the meantime, compareAndSet fails and the copy is
            // rebuilt from the newer value.
            do {
                value = versions.value
                val current = value as IntArray
                val length = current.size
                updated = IntArray(length)
                for (index in 0 until length) {
                    // Example: current [0, 3, 5] with tableIds {1, 2} becomes [0, 4, 6]; ids
                    // outside 0 until length have no effect.
                    updated[index] = if (tableIds.contains(index)) current[index] + 1 else current[index]
                }
                val nullSymbol = FlowSymbols.NULL
                if (value == null) {
                    value = nullSymbol
                }
            } while (!versions.compareAndSet(value, updated))
        }
    }

    /**
     * The Nothing return type means this never returns normally; it only ends by throwing,
     * including on cancellation.
     */
    suspend fun collect(collector: ValueCollector): Nothing {
        (target as MutableValueFlow).collect(collector)
    }

    /**
     * Both node methods require an attached node and report any other node through NodeErrors.fail
     * before touching the depth-ordered set from kind 0.
     */
    fun removeNode(node: TreeNode): Boolean {
        if (!node.isAttached()) {
            NodeErrors.fail("DepthSortedSet.remove called on an unattached node")
        }
        return (target as NodeTreeSet).remove(node)
    }

    fun addNode(node: TreeNode) {
        if (!node.isAttached()) {
            NodeErrors.fail("DepthSortedSet.add called on an unattached node")
        }
        (target as NodeTreeSet).add(node)
    }

    /**
     * Forwards each non-null response to the downstream observer as a ResultWrapper(0); a null
     * response throws instead of reaching the observer.
     */
    override fun onNext(value: Any?) {
        val response = value as ApiResponse?
        val observer = target as DownstreamObserver
        if (response == null) {
            throw NullPointerException("response == null")
        }
        observer.onNext(ResultWrapper(0))
    }

    /**
     * Completes a suspended call: a successful status with a body resumes with that body, a
     * successful status with no body fails with NullBodyException, and any other status fails with
     * HttpStatusException.
     */
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        val continuation = target as ContinuationHandle
        if (response.raw.isSuccessful) {
            val body = response.body
            if (body == null) {
                val request = call.request()
                val invocationClass = ServiceInvocation::class
                // The request must carry a ServiceInvocation tag, or the cast and !! throw; the
                // tag's service class and method name make up the error message.
                val invocation = invocationClass.javaObjectType.cast(request.tags.get(invocationClass))!!
                val serviceClass = invocation.serviceClass
                val method = invocation.method
                continuation.resumeWith(
                    Result.failure(
                        NullBodyException(
                            "Response from " + serviceClass.name +
                                    "." + method.name + " was null but response body type was declared as non-null"
                        )
                    )
                )
                return
            }
            continuation.resumeWith(Result.success(body))
            return
        }
        continuation.resumeWith(Result.failure(HttpStatusException(response)))
    }

    /**
     * Transport failures resume the continuation with the same throwable.
     */
    override fun onFailure(call: ApiCall, e: Throwable) {
        (target as ContinuationHandle).resumeWith(Result.failure(e))
    }

    /**
     * A non-null error becomes a ResultWrapper(0) followed by onComplete; a null error, or an
     * onNext that throws, goes to the observer's onError instead, and onComplete is then skipped.
     */
    override fun onError(e: Throwable?) {
        val observer = target as DownstreamObserver
        try {
            if (e == null) {
                throw NullPointerException("error == null")
            }
            observer.onNext(ResultWrapper(0))
        } catch (e1: Throwable) {
            try {
                observer.onError(e1)
            } catch (e2: Throwable) {
                // A failure while delivering the error is reported together with the original one.
                FatalErrors.throwIfFatal(e2)
                // If FatalErrors.throwIfFatal returns, both throwables go to Dimension.reportError
                // together, and the method ends without completing the observer.
                Dimension.reportError(CompositeError(e1, e2))
            }
            return
        }

        observer.onComplete()
    }

    /**
     * onComplete and onSubscribe pass straight through to the wrapped observer.
     */
    override fun onComplete() {
        (target as DownstreamObserver).onComplete()
    }

    override fun onSubscribe(m: Disposable) {
        (target as DownstreamObserver).onSubscribe(m)
    }

    /**
     * The four size methods all report the collapsed state of the extended button: width and
     * height are collapsedSize, and both paddings are collapsedPadding.
     */
    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getWidth(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * Each call builds new layout params, square at the collapsed size.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val extendedFab = target as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(extendedFab.collapsedSize, extendedFab.collapsedSize)
    }

    /**
     * clearMemory and trimMemory do nothing, and get always returns null, so this store keeps no
     * entries that can be read back.
     */
    override fun clearMemory() {
    }

    override fun trimMemory(level: Int) {
    }

    override fun get(key: CacheKey): CacheEntry? {
        return null
    }

    /**
     * Returns a memory-cached entry for key only if the request allows memory reads and the cached
     * bitmap fits the requested config and size; target must be the ImageLoaderCore.
     */
    fun readFromMemory(
        p: ImageRequest,
        key: CacheKey,
        sizeResolver: SizeResolver,
        scale: Scale
    ): CacheEntry? {
        if (!p.memoryCachePolicy.readEnabled) {
            return null
        }

        // When the cache value is null, nothing is looked up and the method returns null.
        val value = (target as ImageLoaderCore).memoryCache.value as TwoLevelMemoryCache?
        var ya: CacheEntry? = null
        if (value != null) {
            ya = value.strongCache.get(key)
            if (ya == null) {
                // Fall back to the weakly referenced entries when the strong cache misses.
                val b = value.weakCache
                synchronized(b) {
                    val mutableList = (b.cache as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                    if (mutableList != null) {
                        // The first entry whose bitmap is still reachable wins; cleared references
                        // are skipped.
                        for (i in 0 until mutableList.size) {
                            val entry = mutableList[i] as WeakEntry
                            val bitmap = entry.bitmapRef.get() as Bitmap?
                            val bitmap1 = if (bitmap != null) CacheEntry(bitmap, entry.extras) else null
                            if (bitmap1 != null) {
                                ya = bitmap1
                                break
                            }
                        }

                        // The counter is read before it is incremented, so cleanUp runs once it
                        // had already reached 10, and only on lookups whose key had a list.
                        if (b.operationsSinceCleanUp++ >= 10) {
                            b.cleanUp()
                        }
                    }
                }
            }
        }

        val cached = ya
        if (cached != null) {
            val a = cached.bitmap
            val isValid = run {
                // A bitmap with no config is checked as ARGB_8888.
                if (!ConnectionMonitor.isValidConfig(p, a.config ?: Bitmap.Config.ARGB_8888)) {
                    return@run false
                }
                val sampledFlag = cached.extras["coil#is_sampled"] as? Boolean ?: false
                // For the original size, only an unsampled bitmap is valid.
                if (sizeResolver == SizeResolver.ORIGINAL) {
                    return@run !sampledFlag
                }
                // buildCacheKey stores this size string whenever transformations were applied, so
                // such an entry is valid only for the same size string.
                val sizeString = key.extras["coil#transformation_size"] as String?
                if (sizeString != null) {
                    return@run sizeString == sizeResolver.toString()
                }
                val srcWidth = a.width
                val srcHeight = a.height
                val widthDimension = sizeResolver.width
                // Non-pixel dimensions count as unbounded, Int.MAX_VALUE.
                val dstWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                val heightDimension = sizeResolver.height
                val dstHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                val multiplier = DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)
                val allowInexactSize = Requests.allowInexactSize(p)
                // When inexact sizes are allowed, the multiplier is capped at 1 so only
                // downsampling counts, and a match within one pixel on either axis is enough.
                // Example: source width 200, target width 100, multiplier 0.5 gives |100 - 100| =
                // 0, so the entry is valid.
                if (allowInexactSize) {
                    val downsampleMultiplier = if (multiplier > 1.0) 1.0 else multiplier
                    if (Math.abs(dstWidth - downsampleMultiplier * srcWidth) <= 1.0 ||
                        Math.abs(dstHeight - downsampleMultiplier * srcHeight) <= 1.0
                    ) {
                        return@run true
                    }
                } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || Math.abs(dstWidth - srcWidth) <= 1) &&
                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - srcHeight) <= 1)
                ) {
                    // In exact mode, each axis must be unbounded or within one pixel of the
                    // source.
                    return@run true
                }
                // Otherwise the entry is rejected when exact sizing is required and the multiplier
                // is not 1, or when a sampled bitmap would need upscaling; every other case is
                // accepted.
                !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && sampledFlag)
            }
            if (isValid) {
                return cached
            }
        }

        return null
    }

    /**
     * Stores the bitmap in the weak store with its byte count from BitmapUtils.safeByteCount;
     * target must be a WeakCacheStore.
     */
    override fun set(
        key: CacheKey,
        bitmap: Bitmap,
        extras: Map<*, *>
    ) {
        (target as WeakCacheStore).set(key, bitmap, extras, BitmapUtils.safeByteCount(bitmap))
    }

    /**
     * Builds the memory cache key; a memoryCacheKey set on the request is returned as it is,
     * ignoring keyers and transformations.
     */
    fun buildCacheKey(
        p: ImageRequest,
        data: Any,
        sizeResolver: RequestOptions,
        option: ImageEventListener
    ): CacheKey? {
        val e = p.memoryCacheKey
        val i = p.transformations
        if (e != null) {
            return e
        }

        // Compute the key using the first keyer registered for the data's type that yields one.
        val keyers = (target as ImageLoaderCore).components.keyers
        var key: String? = null
        // Keyers are tried in list order; a keyer whose class matches but returns null lets the
        // next one try.
        for (index in 0 until keyers.size) {
            val entry = keyers[index] as ValuePair
            val keyer = entry.first as CacheKeyer
            if ((entry.second as Class<*>).isAssignableFrom(data.javaClass)) {
                key = keyer.key(data, sizeResolver)
                if (key != null) {
                    break
                }
            }
        }

        // Return early if no keyer produced a key.
        if (key == null) return null

        // Build the extras.
        val parameterEntries = p.parameters.entryMap
        val extras: Map<String, String>
        if (parameterEntries.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = parameterEntries.entries.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw ClassCastException()
            }
        }

        // Without transformations or extras, the key is just the string. Otherwise each
        // transformation's cacheKey is stored under its index; two transformations give
        // transformation_0 and transformation_1 plus the size entry.
        return if (i.isEmpty() && extras.isEmpty()) {
            CacheKey(key)
        } else {
            val mutableMap = extras.toMutableMap()
            if (i.isNotEmpty()) {
                val size = i.size
                var index = 0
                while (index < size) {
                    val transformation = i[index] as ImageTransformation
                    mutableMap["coil#transformation_$index"] = transformation.cacheKey
                    index++
                }
                mutableMap["coil#transformation_size"] = sizeResolver.size.toString()
            }
            CacheKey(key, mutableMap)
        }
    }

    /**
     * The annotation visitor and menu callback methods from here on ignore their input, except
     * visitArray.
     */
    override fun visitEnd() {
    }

    override fun visitClassLiteral(name: RequestSource, value: ImageSource) {
    }

    override fun onMenuModeChange(menu: MenuModel) {
    }

    override fun visit(name: RequestSource, value: Any?) {
    }

    override fun visitEnum(name: RequestSource, enumClassId: ClassIdentifier, entryName: RequestSource) {
    }

    /**
     * Only an array named "b" gets a visitor, and it receives this wrapper; other arrays, and
     * nested annotations below, are skipped by returning null.
     */
    override fun visitArray(name: RequestSource): EventChannel? {
        return if ("b" == name.asString()) ArrayValueVisitor(this, 2) else null
    }

    override fun visitAnnotation(classId: ClassIdentifier, name: RequestSource): AnnotationVisitor? {
        return null
    }

    /**
     * Searches the fragments of the class's package and returns the first class resolved by a
     * built-ins fragment; other fragment kinds are ignored, and null means no fragment resolved
     * it.
     */
    override fun findClass(classId: ClassIdentifier): ResolvedClass? {
        val provider = target as PackageProvider
        val packageFqName = classId.packageFqName()
        val fragments = CommonUtils.packageFragments(provider, packageFqName) as ArrayList<PackageFragment>
        val iterator = fragments.iterator()
        while (iterator.hasNext()) {
            val fragment = iterator.next()
            if (fragment is BuiltInsPackageFragment) {
                val contributedClassifier = fragment.classLookup.findClass(classId)
                if (contributedClassifier != null) {
                    return contributedClassifier
                }
            }
        }

        return null
    }

    /**
     * Returns the node's supertypes as class symbols, each replaced by its mapping when the
     * ClassMapper has one; supertypes whose declaration is missing or is not a ClassSymbol are
     * dropped.
     */
    override fun getNeighbors(node: Any?): Iterable<ClassSymbol> {
        val mapper = target as ClassMapper
        val supertypes = (node as ClassSymbol).typeConstructor().supertypes()
        val arrayList = ArrayList<ClassSymbol>()
        for (supertype in supertypes as Iterable<TypeRef>) {
            val declaration = supertype.typeConstructor().declaration()
            var mapped: ClassSymbol? = null
            val original = declaration?.original()
            val classSymbol = original as? ClassSymbol
            if (classSymbol != null) {
                mapped = mapper.map(classSymbol) ?: classSymbol
            }
            if (mapped != null) arrayList.add(mapped)
        }

        return arrayList
    }

    /**
     * When any of the four toolbar flags is set, copies the insets chosen by mask 655 into the
     * toolbar's margin fields and calls a(); in both cases the insets are returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val toolbar = target as FloatingToolbarLayout

        if (!toolbar.s && !toolbar.u && !toolbar.t && !toolbar.v
        ) {
            return insets
        } else {
            val margins = insets.impl.getInsets(655)
            toolbar.x_3 = margins.bottom
            toolbar.y = margins.top
            toolbar.A = margins.right
            toolbar.z = margins.left
            toolbar.a()
            return insets
        }
    }

    /**
     * Logs the click, then opens the activity for the chosen page unless that page is already
     * selected, finishing the current activity with no transition animation; the method always
     * returns false.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (target as NavigationBar).selectedListener
        if (listener != null) {
            val activity = listener as BaseNavigationActivity
            val menuId = item.itemId
            // The More item is logged under the launcher string; every other item is logged under
            // its own title.
            if (item.title.toString().equals(activity.getString(R.string.more), ignoreCase = true)) {
                BaseNavigationActivity.analytics.logEvent(
                    "menu_click",
                    activity.getString(R.string.launcher)
                )
            } else {
                BaseNavigationActivity.analytics.logEvent(
                    "menu_click",
                    item.title.toString()
                )
            }
            if (menuId != activity.bottomNavigationView.selectedItemId) {
                when (menuId) {
                    R.id.page_1 -> activity.startActivity(Intent(activity, BearsActivity::class.java))
                    R.id.page_2 -> activity.startActivity(Intent(activity, CombinedConversationsActivity::class.java))
                    R.id.page_3 -> activity.startActivity(Intent(activity, ViewersActivity::class.java))
                    R.id.page_4 -> activity.startActivity(Intent(activity, MoreMenuActivity::class.java))
                    else -> {}
                }
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }
        }
        return false
    }

    /**
     * Converts a permission result map into the arrays that onRequestPermissionsResult takes and
     * delivers them to the fragment with the oldest pending request.
     */
    override fun onActivityResult(result: Any?) {
        val results = result as Map<String, Boolean>
        val fragmentManager = this.target as FragmentManager
        val permissions = results.keys.toTypedArray()
        val values = ArrayList(results.values)
        val grantResults = IntArray(values.size)
        var index = 0
        while (index < values.size) {
            // A granted permission becomes 0 and a denied one becomes -1, by position in the
            // values list.
            grantResults[index] = if (values[index]) 0 else -1
            index++
        }
        // pollFirst removes the pending entry, so each result is used up by one request; with no
        // pending request, or an unknown fragment, the result is only logged.
        val pollFirst = fragmentManager.launchedFragments.pollFirst() as LaunchedFragmentInfo?
        if (pollFirst == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
        } else {
            val who = pollFirst.who
            val fragment = fragmentManager.fragmentStore.findFragmentByWho(who)
            if (fragment == null) {
                Log.w(
                    "FragmentManager",
                    "Permission request result delivered for unknown Fragment $who"
                )
            } else {
                fragment.onRequestPermissionsResult(pollFirst.requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Pushes the leaves of a byte sequence onto the stack so sizes stay ordered by depth, merging
     * smaller trees as it goes; an unbalanced piece is split and its halves are balanced left
     * first, then right, which keeps byte order.
     */
    fun balance(piece: ByteSequence) {
        if (piece.isBalanced()) {
            // Merge the piece into the stack so that sizes stay ordered by depth.
            val size = piece.size()
            val lengths = RopeSequence.minLengthByDepth
            // A miss is mapped to the insertion point minus one, the largest depth whose minimum
            // length does not exceed size. Example: with lengths [1, 2, 3, 5, 8] and size 4, the
            // search gives -4, then -3, then 2.
            var depth = Arrays.binarySearch(lengths, size)
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            val binEnd = lengths[depth + 1]
            val stack = target as Stack<ByteSequence>
            // If the top of the stack is below this depth's bin end, the smaller trees are joined
            // first, then the piece is appended, then larger trees are joined until the top
            // reaches the next bin's minimum length.
            if (!stack.isEmpty() && stack.peek().size() < binEnd) {
                val binStart = lengths[depth]
                var newTree = stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < binStart) {
                    val left = stack.pop()
                    newTree = RopeSequence(left, newTree)
                }
                var rope = RopeSequence(newTree, piece)
                while (!stack.isEmpty()) {
                    val depthLengths = RopeSequence.minLengthByDepth
                    var ropeDepth = Arrays.binarySearch(depthLengths, rope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    // The limit is the minimum length for the depth after the rope's own, so
                    // merging stops once the stack top is large enough to stay separate.
                    ropeDepth++
                    val binLimit = depthLengths[ropeDepth]
                    if (stack.peek().size() >= binLimit) {
                        break
                    }
                    val left = stack.pop()
                    rope = RopeSequence(left, rope)
                }
                stack.push(rope)
                return
            }
            stack.push(piece)
            return
        }
        // Any unbalanced piece must be a RopeSequence, since only its halves can be split.
        if (piece !is RopeSequence) {
            throw IllegalArgumentException("Has a new type of ByteString been created? Found ${piece.javaClass}")
        }
        balance(piece.left)
        balance(piece.right)
    }

    /**
     * Tag 0 prints the node set; tag 13 prints the owner and the keys of the map held by its first
     * delegated property.
     */
    override fun toString(): String {
        return when (typeId) {
            0 -> (target as NodeTreeSet).toString()
            13 -> {
                val owner = target as LazyScope
                val delegate = owner.mapDelegate

                "$owner: " + (StorageUtils.getValue(
                    delegate,
                    LazyScope.delegatedProperties[0]
                ) as Map<*, *>).keys
            }
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Throws the exception built by Util.unexpectedElement when the list has any element; an
         * empty list passes.
         */
        @JvmStatic
        fun assertNoRemaining(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw Util.unexpectedElement(iterator)
            }
        }

        /**
         * Wraps a cached bitmap in a drawable result marked as coming from the memory cache; the
         * disk cache key and sampled flag come from the entry's extras, defaulting to null and
         * false, and the placeholder flag is false when chain is null.
         */
        @JvmStatic
        fun buildBitmapResult(
            chain: InterceptorChain?,
            request: ImageRequest,
            key: CacheKey,
            value: CacheEntry
        ): SuccessResult {
            val bitmap = value.bitmap
            val resources = request.context.resources
            return SuccessResult(
                BitmapDrawable(resources, bitmap),
                request,
                ImageDataSource.MEMORY_CACHE,
                key,
                value.extras["coil#disk_cache_key"] as? String,
                (value.extras["coil#is_sampled"] as? Boolean) ?: false,
                chain != null && chain.isPlaceholderCached
            )
        }
    }
}
