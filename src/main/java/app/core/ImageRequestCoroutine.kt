/*
 * Holds four suspend bodies for image loading and UI state. run unpacks three holders and hands
 * their values to RequestEngine.fetch. runLoad executes a request, makes sure the engine's system
 * callbacks are registered, writes the bitmap to the memory cache when allowed and builds a
 * SuccessResult. runTransaction gives mutations exclusive access in priority order. runObserver
 * emits the animator duration scale each time the observed setting signals a change.
 */
package app.core

import kotlin.jvm.functions.Function1

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings

import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public class ImageRequestCoroutine(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val observer: SettingsObserver,
    private val channel: EventChannel,
    private val context: Context,
) {
    public suspend fun run(
        engine: RequestEngine,
        first: ObjectHolder,
        second: ObjectHolder,
        request: ImageRequest,
        data: Any?,
        third: ObjectHolder,
        listener: RequestListener,
    ): Any? {
        // Each holder value is cast, so a holder with another type throws ClassCastException
        // before fetch is called.
        val source = first.value as SourceResult
        val components = second.value as Components
        val options = third.value as RequestOptions
        return RequestEngine.fetch(engine, source, components, request, data, options, listener)
    }

    public suspend fun runLoad(
        engine: RequestEngine,
        request: ImageRequest,
        data: Any?,
        options: RequestOptions,
        listener: RequestListener,
        cacheKey: CacheKey?,
        chain: ChainState?,
    ): SuccessResult {
        val result = RequestEngine.execute(engine, request, data, options, listener) as ExecuteResult
        // Locking systemCallbacks makes the check and the assignment of registeredContext one
        // step, so the callbacks are registered with the loader's context at most once. If the
        // loader reference has been cleared, the callbacks are shut down.
        synchronized(engine.systemCallbacks) {
            val loader = engine.systemCallbacks.loaderRef.get() as ImageLoaderCore?
            if (loader != null) {
                if (engine.systemCallbacks.registeredContext == null) {
                    engine.systemCallbacks.registeredContext = loader.context
                    loader.context.registerComponentCallbacks(engine.systemCallbacks)
                }
            } else {
                engine.systemCallbacks.shutdown()
            }
        }
        val loaderReference = engine.loaderReference
        // i becomes 1 only when a bitmap was actually written to the memory cache. For example, a
        // drawable that is not a BitmapDrawable leaves i at 0, so storedKey is null.
        var i = 0
        if (request.memoryCachePolicy.getWriteEnabled()) {
            val cacheHolder = (loaderReference.loader as ImageLoaderCore).memoryCacheLazy.value as CacheHolder?
            if (cacheHolder != null && cacheKey != null) {
                val drawable = result.drawable as? BitmapDrawable
                val bitmap = drawable?.getBitmap()
                if (bitmap != null) {
                    // The metadata always records whether the image was sampled. The disk cache
                    // key is added only when the result has one.
                    val map = LinkedHashMap<String, Any?>()
                    map.put("coil#is_sampled", result.isSampled)
                    val diskCacheKey = result.diskCacheKey
                    if (diskCacheKey != null) {
                        map.put("coil#disk_cache_key", diskCacheKey)
                    }
                    cacheHolder.cache.set(
                        CacheKey(cacheKey.key, MapUtils.toImmutableMap(cacheKey.extras)),
                        bitmap,
                        MapUtils.toImmutableMap(map)
                    )
                    i = 1
                }
            }
        }
        val storedKey = if (i != 0) cacheKey else null
        // This is false when no chain state is given.
        val placeholderCached = chain != null && chain.placeholderCached
        return SuccessResult(
            result.drawable,
            request,
            result.dataSource,
            storedKey,
            result.diskCacheKey,
            result.isSampled,
            placeholderCached
        )
    }

    public suspend fun runTransaction(
        scope: CoroutineScope,
        priority: MutatePriority,
        mutatorMutex: MutatorMutex,
        block: Function1<Any?, Any?>,
    ): Any? {
        // The scope must carry a Job, because the mutator's job is what a later, higher-priority
        // mutation cancels. Without a Job, the !! throws.
        val job = scope.coroutineContext.get(JobKeys.job)!! as JobHandle
        val mutator = Mutator(priority, job)
        val current: AtomicReference<Mutator?> = mutatorMutex.currentMutator
        // This is a compare-and-set loop. If another coroutine swaps the mutator between get and
        // compareAndSet, it re-reads and checks priority again. A lower priority than the current
        // mutator throws CancellationException; an equal or higher one replaces the current
        // mutator and cancels its job.
        while (true) {
            val previous = current.get()
            if (previous != null && mutator.priority.compareTo(previous.priority) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (current.compareAndSet(previous, mutator)) {
                if (previous != null) {
                    previous.job.cancel(InterruptionException("Mutation interrupted", 1))
                }
                break
            }
        }
        val mutex = mutatorMutex.mutex
        // The mutex is locked only after this mutator is installed, so this call suspends until
        // the cancelled holder releases the lock.
        mutex.lock()
        try {
            try {
                // The block receives the continuation directly and either returns its result or
                // suspends.
                val result = suspendCoroutineUninterceptedOrReturn<Any?> { cont -> block.invoke(cont) }
                return result
            } finally {
                // Clear the current mutator only if no other mutation replaced it meanwhile.
                do {
                } while (!current.compareAndSet(mutator, null) && current.get() == mutator)
            }
        } finally {
            // The outer finally releases the mutex even if the block throws.
            mutex.unlock(null)
        }
    }

    public suspend fun runObserver(collector: ValueCollector) {
        val contentObserver = this.observer
        val resolver = this.resolver
        // With notifyForDescendants false, only changes to this exact URI are reported.
        resolver.registerContentObserver(this.uri, false, contentObserver)
        try {
            val cursor = ChannelCursor(this.channel)
            // Each hasNext suspends until the channel delivers an element and returns false once
            // the channel is closed. Each time, the setting is read afresh, and 1.0f is used when
            // it is absent.
            while (cursor.hasNext()) {
                cursor.next()
                val scale = Settings.Global.getFloat(this.context.getContentResolver(), "animator_duration_scale", 1.0f)
                collector.emit(scale)
            }
        } finally {
            // The observer is unregistered in finally, so this also happens when the collecting
            // coroutine is cancelled.
            resolver.unregisterContentObserver(contentObserver)
        }
    }
}
