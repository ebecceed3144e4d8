/*
 * Drives the streamer's next-date filter screen. It turns the live next-date config into the
 * filter settings to show, and sends changed filters to the repository for a game. saveChanges is
 * the entry point. When blind date is switched on but the saved preference has it off,
 * restartGameIfEnabled reads the config once and either asks for the restart dialog or goes on to
 * updateGame. updateGame stores the filters as preferences only after the repository call
 * succeeds. preSavedFilterData holds the last filters passed to saveChanges, so
 * saveFilterPreferencesChanges can store them without a repository call.
 */
package io.wondrous.sns.nextdate.streamer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.model.nextdate.SnsNextDateFiltersConfig
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.SingleEventLiveData
import io.wondrous.sns.util.extensions.orFalse
import java.util.Locale
import javax.inject.Inject

class StreamerNextDateFilterViewModel @Inject constructor(
    private val nextDateRepository: NextDateRepository,
    private val rxTransformer: RxTransformer,
    private val nextDateFilterPrefs: StreamerNextDateFilterPreference,
    private val configRepository: ConfigRepository
) : RxViewModel() {

    /**
     * Stays null until saveChanges runs, so saveFilterPreferencesChanges does nothing before the
     * first save.
     */
    private var preSavedFilterData: FilterData? = null

    private val _updateGameSuccess = SingleEventLiveData<Void>()
    val updateGameSuccess: LiveData<Void> = _updateGameSuccess

    private val _errorResponse = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> = _errorResponse

    private val _restartGameDialog = SingleEventLiveData<Void>()
    val restartGameDialog: LiveData<Void> = _restartGameDialog

    private val _showLoadingProgressBar = SingleEventLiveData<Void>()
    val showLoadingProgressBar: LiveData<Void> = _showLoadingProgressBar

    val filtersConfigData: LiveData<SnsNextDateFiltersConfig>

    init {

        val filtersConfig = configRepository.liveConfig
            .map { it.nextDateConfig }
            .map { nextDateConfig ->
                var roundTimeDefaultButtonIndex = nextDateConfig.roundTimeDefaultButtonIndex
                val blindDateEnabled = nextDateConfig.blindDateConfig.enabled
                val isRoundTimeEnabled = nextDateConfig.chooseRoundTimeEnabled
                // A round time the user already saved wins over the config default, and its
                // RoundTime ordinal becomes the selected button index.
                if (nextDateFilterPrefs.isRoundTimePreferenceSet()) {
                    roundTimeDefaultButtonIndex = RoundTime.fromTime(nextDateFilterPrefs.get().roundTime).ordinal
                } else {
                    val roundTimesLength = RoundTime.values().size
                    // A config index of -1, or one equal to or above the number of RoundTime
                    // values, falls back to ONE_AND_HALF_MIN.
                    if (roundTimeDefaultButtonIndex !in 0 until roundTimesLength) {
                        roundTimeDefaultButtonIndex = RoundTime.ONE_AND_HALF_MIN.ordinal
                    }
                }
                SnsNextDateFiltersConfig(blindDateEnabled, isRoundTimeEnabled, roundTimeDefaultButtonIndex)
            }

        filtersConfigData = (filtersConfig
            .onErrorResumeNext(Function<Throwable, Observable<SnsNextDateFiltersConfig>> {
                _errorResponse.postValue(it)
                Observable.empty()
            })
            .compose(rxTransformer.composeObservableSchedulers())).toLiveData()
    }

    fun updateGame(gameId: String, newFilterData: FilterData) {
        // Round time is sent only while the loaded config enables it. If no config value has
        // arrived yet, orFalse yields false and null is sent.
        val roundTimeSeconds =
            if (filtersConfigData.value?.isRoundTimeEnabled.orFalse()) newFilterData.roundTime
            else null
        val disposable = nextDateRepository.updateGame(gameId,
            newFilterData.peopleCloseInAge,
            newFilterData.peopleNearMe,
            newFilterData.gender.lowercase(Locale.getDefault()),
            roundTimeSeconds,
            newFilterData.isBlindDateEnabled)
            .compose(rxTransformer.completableSchedulers())
            .subscribe({
                // Preferences are written only after the repository accepts the update, so a
                // failed call leaves the saved filters unchanged.
                nextDateFilterPrefs.set(newFilterData)
                _updateGameSuccess.call()
            }, {
                _errorResponse.value = it
            })
        addDisposable(disposable)
    }

    fun saveChanges(gameId: String, changedFilterData: FilterData) {
        preSavedFilterData = changedFilterData
        // Only turning blind date on, compared with the saved preference, triggers the restart
        // check. Turning it off or leaving it as it was goes straight to the update.
        if (changedFilterData.isBlindDateEnabled && !nextDateFilterPrefs.get().isBlindDateEnabled) {
            restartGameIfEnabled(gameId, changedFilterData)
        } else {
            _showLoadingProgressBar.call()
            updateGame(gameId, changedFilterData)
        }
    }

    fun saveFilterPreferencesChanges() {
        preSavedFilterData?.let { nextDateFilterPrefs.set(it) }
    }

    private fun restartGameIfEnabled(gameId: String, changedFilterData: FilterData) {
        // Only the first config emission is used, so this check runs once per call.
        val disposable = configRepository.liveConfig
            .take(1)
            .map { it.nextDateConfig.blindDateConfig }
            .map { it.enabled && it.restartGameEnabled }
            .compose(rxTransformer.composeObservableSchedulers())
            .subscribe({
                // Both flags true means the screen must confirm a restart. No update is made here,
                // and preSavedFilterData keeps the pending filters.
                if (it == true) {
                    _restartGameDialog.postValue(null)
                } else {
                    _showLoadingProgressBar.call()
                    updateGame(gameId, changedFilterData)
                }
            }, {
                _errorResponse.value = it
            })
        addDisposable(disposable)
    }
}
