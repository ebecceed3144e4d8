/*
 * Paged view model for the dates history list, served by a cached pagination source built from the
 * repository. Config streams become LiveData flags for video calling and date deletion. deleteDate
 * calls the repository; on success it drops the matching cached item, emits the removed user's
 * name once, and invalidates the data source so the list reloads, while a failure emits a one-shot
 * error event.
 */
package io.wondrous.sns.nextdate.dateshistory

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.CachedPaginationViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.nextdate.DatesDataSource
import io.wondrous.sns.util.SingleEventLiveData
import javax.inject.Inject

class DatesViewModel @Inject constructor(
    private val repository: NextDateRepository,
    private val rxTransformer: RxTransformer,
    configRepository: ConfigRepository,
    features: SnsFeatures
) : CachedPaginationViewModel<SnsDateData, DatesDataSource.Factory>(
    DatesDataSource.Factory(repository)
) {

    val videoCallFeatureEnabled: LiveData<Boolean> = (configRepository.videoCallingConfig
            .map {
                // All three checks must pass: a config with calling enabled but outgoing calls
                // disallowed yields false.
                it.enabled && it.allowOutgoingCalls && features.isActive(SnsFeature.VIDEO_CALL)
            }
            .subscribeOn(Schedulers.io())).toLiveData()

    val deleteDateEnabled: LiveData<Boolean> = (configRepository.liveConfig
            .map { it.nextDateConfig.deleteDateEnabled }
            .subscribeOn(Schedulers.io())).toLiveData()

    private val _deleteDateSuccess = SingleEventLiveData<String>()
    val deleteDateSuccess: LiveData<String> = _deleteDateSuccess

    private val _deleteDateError = SingleEventLiveData<Void>()
    val deleteDateError: LiveData<Void> = _deleteDateError

    fun deleteDate(userId: String) {
        addDisposable(
            repository.deleteDate(userId)
                .compose(rxTransformer.completableSchedulers())
                .subscribe(
                    { onDeleteSuccess(userId) },
                    { _deleteDateError.call() }
                )
        )
    }

    private fun onDeleteSuccess(userId: String) {
        // When the cache holds nothing, no item is removed, no success event is emitted and the
        // source is not invalidated.
        sourceFactory.cache.get()?.let { items ->
            for (index in items.indices) {
                val userInfo = items[index].userInfo
                // Only the first matching user is removed, and the break stops the loop before the
                // removal shifts the remaining indices.
                if (userInfo.networkUserId == userId) {
                    sourceFactory.cache.remove(index)

                    // If no item matches, no success event is sent, but the source below is still
                    // invalidated.
                    _deleteDateSuccess.value = userInfo.fullName
                    break
                }
            }

            // invalidate the data source to get fresh data
            data.value?.dataSource?.invalidate()
        }
    }
}
