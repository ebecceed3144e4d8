/*
 * Keeps recent purchases in memory, newest first, and persists the whole list after each addition.
 */
package io.wondrous.sns.data.economy.purchases

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.PurchaseInfoRepository
import io.wondrous.sns.data.model.SnsPurchaseInfo
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgLocalPurchaseInfoRepository @Inject constructor(
    private val persistence: TmgLocalPurchaseInfoPersistenceLayer
) : PurchaseInfoRepository {
    /**
     * Read from persistence on first access only, then updated only in memory.
     */
    private val purchaseInfos: LinkedList<SnsPurchaseInfo> by lazy {
        LinkedList(persistence.load())
    }

    override fun purchases(): Flowable<SnsPurchaseInfo> {
        return Flowable.fromIterable(purchaseInfos)
    }

    /**
     * An empty list completes without a value; otherwise the newest purchase is emitted.
     */
    override fun getLatestPurchase(): Maybe<SnsPurchaseInfo> {
        return Maybe.create {
            if (purchaseInfos.isNotEmpty()) {
                it.onSuccess(purchaseInfos.first)
            }
            it.onComplete()
        }
    }

    /**
     * Newest goes to the head, so with 20 stored a new add drops the oldest and keeps 20.
     */
    fun addPurchase(purchaseInfo: SnsPurchaseInfo) {
        purchaseInfos.addFirst(purchaseInfo)
        if (purchaseInfos.size > 20) {
            purchaseInfos.removeLast()
        }
        // Saving runs on the io scheduler and is not awaited, so addPurchase returns before the
        // file is written.
        Completable.create {
            persistence.save(purchaseInfos)
            it.onComplete()
        }.subscribeOn(Schedulers.io()).subscribe()
    }
}
