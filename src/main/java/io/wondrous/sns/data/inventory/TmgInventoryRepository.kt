/*
 * Supplies the current user's inventory as a stream that first emits a cached or freshly fetched
 * value and then emits again whenever a reload is triggered. Loads come from the inventory API and
 * are stored in a timed cache on success. Reloads come either from forceReload, which clears the
 * cache first, or from realtime inventory-change events. Both triggers feed one shared refresh
 * stream, in which a newer trigger cancels a load still in flight.
 */
package io.wondrous.sns.data.inventory

import com.google.gson.Gson
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.repo.TimedCache
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgInventoryRepository @Inject constructor(
    private val inventoryApi: TmgInventoryApi,
    internal val gson: Gson,
    private val tmgConverter: TmgConverter,
    realtimeApi: TmgRealtimeApi,
    cacheFactory: TimedCache.Factory
) : InventoryRepository {

    /**
     * Entries expire after 5 hours, which is 18,000,000 ms.
     */
    private val inventoryCache: TimedCache<UserInventory> = cacheFactory.create(TimeUnit.HOURS.toMillis(5))

    private val forceReload = PublishSubject.create<Boolean>()

    private val inventoryReload = Observable
        .defer {
            realtimeApi.authenticatedEvents("/inventory")
                .subscribeOn(Schedulers.io())
                .flatMapMaybe {
                    // Messages that fail to parse are dropped instead of ending the event stream.
                    Maybe.fromCallable { gson.fromJson(it.message, TmgRealtimeMessage::class.java) }
                        .onErrorComplete()
                }
                .filter {
                    it.application == "inventory" && it.type == MessageType.INVENTORY_ITEMS_CHANGED
                }
                .map { true }
                .toObservable()
                .share()
        }

    private val onRefresh = Observable
        .merge(
            forceReload,
            inventoryReload
        )
        .switchMap { loadInventory().onErrorResumeNext(Observable.empty<UserInventory>()) }
        .cache()

    private val inventory: Observable<UserInventory> = Observable
        .defer {
            if (inventoryCache.isCacheValid()) {
                Observable.just(inventoryCache.get()!!)
            } else {
                loadInventory()
            }
        }
        .mergeWith(onRefresh)

    override val userInventory: Observable<UserInventory> get() {
        return inventory
    }

    override fun forceReload() {
        inventoryCache.clear()
        forceReload.onNext(true)
    }

    private fun loadInventory(): Observable<UserInventory> {
        return inventoryApi.getUserInventory("me")
            .subscribeOn(Schedulers.io())
            .map { tmgConverter.convertInventoryResponse(it.items) }
            .doOnSuccess { inventoryCache.put(it) }
            .toObservable()
    }
}
