/*
 * Loads profiles for the remembered search ids, and single profiles on demand. Each outcome goes
 * to a LiveData pair, one field for the value and one for the error. Each request runs through the
 * injected scheduler transformer, and its subscription is handed to addDisposable.
 */
package io.wondrous.sns.streamersearch

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.meetme.util.annotation.Mockable

import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.rx.RxTransformer

import javax.inject.Inject

@Mockable
open class PreviousSearchResultsViewModel @Inject constructor(
    private val mSnsProfileRepository: SnsProfileRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    val previousSearchResults = MutableLiveData<List<Profile>>()
    val previousSearchResultsError = MutableLiveData<Throwable>()
    val profileResult = MutableLiveData<Profile>()
    val profileResultError = MutableLiveData<Throwable>()

    fun getPreviousResults(context: Context?) {
        // The ids arrive newest first from PreviousSearchResultsHelper, and an empty history still
        // issues a request with an empty list.
        val userIds = PreviousSearchResultsHelper.getUserIds(context)
        if(userIds != null) {
            addDisposable(
                mSnsProfileRepository.getProfiles(userIds)
                    .compose(rxTransformer.composeSingleSchedulers())
                    .subscribe(previousSearchResults::setValue, previousSearchResultsError::setValue)
            )
        }
    }

    /**
     * Repeated calls each add a subscription, and every result lands on the same profileResult
     * field.
     */
    fun getProfile(userId: String?) {
        addDisposable(
            mSnsProfileRepository.getProfile(userId)
                .compose(rxTransformer.composeSchedulers())
                .subscribe(profileResult::setValue, profileResultError::setValue)
        )
    }

}
