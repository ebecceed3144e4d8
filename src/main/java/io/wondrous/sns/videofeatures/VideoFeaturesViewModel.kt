/*
 * Reports a broadcast's video feature turning on or off to the metadata repository, but only for
 * features that the face-unity config lists as tracked. Both methods follow the same chain: read
 * the config, check the feature against its tracked list, run the repository completable on the io
 * scheduler, and register the subscription with addDisposable so the view model can dispose it.
 * Outcomes are only logged, and only when the app is debugging.
 */
package io.wondrous.sns.videofeatures

import android.util.Log
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.model.videofeatures.VideoFeature
import javax.inject.Inject

class VideoFeaturesViewModel @Inject constructor(private val appSpecifics: SnsAppSpecifics, private val repository: MetadataRepository, private val config: ConfigRepository)
    : RxViewModel() {

    fun activateFeature(broadcastId: String, @VideoFeature feature: String) {
        // An untracked feature is filtered out before flatMapCompletable, so the repository is
        // never called and the chain completes normally, which still reaches the success logger
        // below.
        addDisposable(config.faceUnityConfig
                .map { it.trackedFeatures.contains(feature) }
                .filter { it }
                .flatMapCompletable { repository.activateFeature(broadcastId, feature) }
                .subscribeOn(Schedulers.io())
                .subscribe(Action {
                    if (appSpecifics.isDebugging) Log.i(TAG, "Activated Feature: $feature")
                }, Consumer {
                    // Config and repository errors both end here and are only logged; nothing
                    // retries or reports back to the caller.
                    if (appSpecifics.isDebugging) Log.w(TAG, "Failed to activate feature: $feature", it)
                })
        )
    }

    fun deactivateFeature(broadcastId: String, @VideoFeature feature: String) {
        // Same gate as activateFeature, so a feature that is not tracked is never reported as
        // deactivated either.
        addDisposable(config.faceUnityConfig
                .map { it.trackedFeatures.contains(feature) }
                .filter { it }
                .flatMapCompletable { repository.deactivateFeature(broadcastId, feature) }
                .subscribeOn(Schedulers.io())
                .subscribe(Action {
                    if (appSpecifics.isDebugging) Log.i(TAG, "Deactivated Feature: $feature")
                }, Consumer {
                    if (appSpecifics.isDebugging) Log.w(TAG, "Failed to deactivate feature: $feature", it)
                })
        )
    }

    companion object {
        private const val TAG = "VideoFeaturesViewModel"
    }
}
