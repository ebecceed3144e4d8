/*
 * Loads battle tags from BattlesRepository and exposes them as LiveData, with failures sent to a
 * separate error LiveData. Both fetch methods go through fetchTags. The chosen tag is also kept
 * here for the dialog.
 */
package io.wondrous.sns.battles.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.data.rx.Result

import javax.inject.Inject

class BattlesTagViewModel @Inject constructor(private val mBattlesRepository: BattlesRepository) : ViewModel() {

    private val mTags = MediatorLiveData<List<SnsTag>>()
    private val mTagsError = MutableLiveData<Throwable>()

    var selectedTag: SnsTag? = null

    /**
     * Failures become Result.fail values, so LiveDataReactiveStreams never sees a stream error,
     * which it would otherwise rethrow. The request runs on the io scheduler and is delivered on
     * the main thread.
     */
    private fun fetchTags(snsTagSingle: Single<List<SnsTag>>){
        val result = LiveDataReactiveStreams.fromPublisher(
            snsTagSingle
                .map { Result.success(it) }
                .onErrorReturn { Result.fail(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable()
        )

        // The source subscribes only while mTags has an active observer. It detaches after its
        // first value, so each fetch delivers once. A success goes to mTags, while a null value or
        // a failed Result goes to mTagsError.
        mTags.addSource(result) {
            mTags.removeSource(result)
            val tags = result.value

            when {
                tags == null -> {
                    mTagsError.value = NullPointerException("Did not receive any data")
                }
                tags.isSuccess -> {
                    mTags.value = tags.data
                }
                else -> {
                    mTagsError.value = tags.error
                }
            }
        }
    }

    fun getTags(): LiveData<List<SnsTag>> = mTags

    fun fetchTrendingTags() {
        fetchTags(mBattlesRepository.trendingTags)
    }

    fun fetchSuggestedTags() {
        fetchTags(mBattlesRepository.suggestedTags)
    }

    fun getTagsError(): LiveData<Throwable> = mTagsError
}
