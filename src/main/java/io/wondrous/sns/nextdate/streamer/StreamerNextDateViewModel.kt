/*
 * Streamer-side view model for a dating game run inside a broadcast: it starts, restarts and ends
 * games, asks for the next contestant, accepts dates and loads conversation prompts. Starting a
 * game reads the live config into a filters config, combines it with the saved filter preferences
 * and calls the repository; on success it posts the game id and begins loading prompts.
 * Queue-count updates drive contestant requests through the shared isWaitingForFirstContestant
 * flag. That flag is reset when the game ends and when the server reports there is no next
 * contestant. Prompts come from a preferences cache or from a per-locale remote JSON file, falling
 * back to English when the localised file is missing.
 */
package io.wondrous.sns.nextdate.streamer

import android.graphics.Rect
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.GsonBuilder
import com.meetme.util.okhttp.NotFoundException
import com.meetme.util.okhttp.loadFromUrl
import com.meetme.util.time.SnsClock

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.exception.nextdate.NextDateDuplicateDateException
import io.wondrous.sns.data.exception.nextdate.NextDateNoNextContestantException
import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextdate.NextDateContestantStartMessage
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantInfo
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateFiltersConfig
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.levels.view.badge.profile.RectGsonAdapter
import io.wondrous.sns.nextdate.NextDateViewModel
import io.wondrous.sns.util.SingleEventLiveData

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class StreamerNextDateViewModel @Inject constructor(
        nextDateRepository: NextDateRepository,
        configRepository: ConfigRepository,
        profileRepository: ProfileRepository,
        rxTransformer: RxTransformer,
        appSpecifics: SnsAppSpecifics,
        snsClock: SnsClock,
        private val nextDateFilterPrefs: StreamerNextDateFilterPreference,
        private val nextDatePromptsPrefs: StreamerPromptsPreference
) : NextDateViewModel(nextDateRepository, configRepository, profileRepository, rxTransformer, appSpecifics, snsClock) {

    /**
     * Used only to download the prompts JSON files.
     */
    private val httpClient = appSpecifics.createHttpClientBuilder().build()
    /**
     * Parses the downloaded prompts JSON into a set of strings.
     */
    private val gson = GsonBuilder()
            .registerTypeAdapter(Rect::class.java, RectGsonAdapter())
            .create()

    private val _startError = MutableLiveData<Throwable>()
    val startError: LiveData<Throwable> get() = _startError

    private val _gameId = MutableLiveData<String>()
    val gameId: LiveData<String> get() = _gameId

    private val _endGameSuccess = MutableLiveData<Void>()
    val endGameSuccess: LiveData<Void> get() = _endGameSuccess

    /**
     * Carries the current game id so the filter dialog can be opened for that game.
     */
    private val _filterDialog = SingleEventLiveData<String>()
    val filterDialog: LiveData<String> get() = _filterDialog

    private val _isPromptsVisible = SingleEventLiveData<Boolean>()
    val promptsVisibility: LiveData<Boolean> get() = _isPromptsVisible

    private val _acceptDateSuccess = SingleEventLiveData<SnsNextDateAcceptedDateUsers>()
    val acceptDateSuccess: LiveData<SnsNextDateAcceptedDateUsers> get() = _acceptDateSuccess

    private val _acceptDateError = SingleEventLiveData<Throwable>()
    val acceptDateError: LiveData<Throwable> get() = _acceptDateError

    private val _nextRequestFinished = SingleEventLiveData<Void>()
    val nextRequestFinished: LiveData<Void> get() = _nextRequestFinished

    private val _dateDuplicatesError = SingleEventLiveData<String>()
    val dateDuplicatesError: LiveData<String> get() = _dateDuplicatesError

    private val _restartGame = MutableLiveData<Void>()
    val restartGame: LiveData<Void> get() = _restartGame

    private val _promptsList = MutableLiveData<List<String>>()
    val promptsList: LiveData<List<String>> get() = _promptsList

    /**
     * Set by onNextContestantSuccess and sent by acceptDate; stays empty until a contestant has
     * been fetched.
     */
    private var currentParticipantId: String = ""
    /**
     * Set when a contestant start message arrives; it becomes the payload of dateDuplicatesError.
     */
    private var currentParticipantFirstName: String = ""

    /**
     * When true, the next positive queue count triggers a contestant request; see setQueueCount.
     */
    private var isWaitingForFirstContestant = true

    /**
     * Resets local state so that a later game starts waiting for its first contestant again.
     */
    override fun endNextDateGame() {
        super.endNextDateGame()
        // With 0 the override never requests a contestant; it only forwards the count to the base
        // class.
        setQueueCount(0)
        isWaitingForFirstContestant = true
        _isPromptsVisible.value = false
    }

    /**
     * The flag is only changed when the feature has no current contestant. A queue count of 0
     * means keep waiting. A count such as 2 clears the flag and requests a contestant at once with
     * reason UNKNOWN.
     */
    override fun onNextDateGameStatus(broadcastId: String, isGameActivated: Boolean, feature: SnsNextDateFeature, userStreamId: Int) {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "Setting fetched next|date. Data: $feature")
        }
        nextDateFeatureData.value = feature
        val contestantData = feature.contestantData
        setContestantData(isGameActivated, contestantData)
        if (contestantData == null) {
            isWaitingForFirstContestant = feature.queueCount == 0
            if (feature.queueCount > 0) {
                // If the queue count is > 0 waiting sessions are available to start the next contestant
                nextContestant(NextDateContestantEndReason.UNKNOWN)
            }
        }
    }

    /**
     * Config failures are replaced by defaults inside getStartGameConfig, so startError receives
     * failures from the start call itself.
     */
    fun startGame(broadcastId: String) {
        addDisposable(getStartGameConfig()
                .flatMap { startGameUsingPrefs(broadcastId, it) }
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(::onSuccessStartGame, { _startError.value = it })
        )
    }

    fun endGame(broadcastId: String) {
        addDisposable(nextDateRepository.endGame(broadcastId)
                .compose(rxTransformer.completableSchedulers())
                .subscribe(Action { _endGameSuccess.postValue(null) }, { errorMutable.value = it })
        )
    }

    /**
     * Ends the game, signals restartGame, fetches the config, waits 2 seconds, then starts again
     * with the same preferences. Unlike startGame, this path posts the new game id directly and
     * does not reload prompts.
     */
    fun restartGame(broadcastId: String) {
        addDisposable(nextDateRepository.endGame(broadcastId)
                .andThen(Completable.fromCallable { _restartGame.postValue(null) })
                .andThen(getStartGameConfig())
                .delay(2, TimeUnit.SECONDS)
                .flatMap { startGameUsingPrefs(broadcastId, it) }
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({ _gameId.postValue(it) }, { _startError.value = it })
        )
    }

    /**
     * Does nothing until a game id has been received.
     */
    fun showGameFilterDialog() {
        gameId.value?.let { _filterDialog.value = it }
    }

    /**
     * Visibility follows the config's promptsEnabled flag; with no config loaded yet nothing is
     * emitted.
     */
    fun showGamePrompts() {
        nextDateConfig.value?.let { config ->
            _isPromptsVisible.value = config.promptsEnabled
        }
    }

    fun hideGamePrompts() {
        _isPromptsVisible.value = false
    }

    /**
     * Example: while waiting, a queue count of 3 clears the flag and then requests a contestant
     * with reason NEXT. The flag is cleared first so the call from onNextContestantSuccess back
     * into this method does not request again.
     */
    override fun setQueueCount(queueCount: Int) {
        // If we are waiting and queue count > 0 start the game with next contestant
        if (isWaitingForFirstContestant && queueCount > 0) {
            isWaitingForFirstContestant = false
            nextContestant(NextDateContestantEndReason.NEXT)
        }
        super.setQueueCount(queueCount)
    }

    /**
     * Success stores the participant and queue count; an empty queue puts the model back into
     * waiting.
     */
    fun nextContestant(reason: NextDateContestantEndReason) {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "Calling next contestant")
        }

        addDisposable(nextDateRepository.nextContestant(reason.apiValue)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(::onNextContestantSuccess, ::onNextContestantError))
    }

    /**
     * Uses the participant from the last successful nextContestant; a duplicate-date error is
     * reported separately from other errors.
     */
    fun acceptDate() {
        addDisposable(nextDateRepository.acceptDate(currentParticipantId)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({ _acceptDateSuccess.value = it }, ::onAcceptDateError))
    }

    /**
     * The base handling runs first, then the contestant's first name is kept for the
     * duplicate-date message.
     */
    override fun onContestantStart(message: NextDateContestantStartMessage, isCurrentUserContestant: Boolean) {
        super.onContestantStart(message, isCurrentUserContestant)
        currentParticipantFirstName = message.data.firstName
    }

    /**
     * Only sent once a game id exists; success needs no handling, so only errors are reported.
     */
    fun acceptRound(broadcastId: String) {
        gameId.value?.let { nextDateId ->
            addDisposable(nextDateRepository.acceptRound(broadcastId, nextDateId)
                    .compose(rxTransformer.completableSchedulers())
                    .subscribe(Action { }, { errorMutable.value = it })
            )
        }
    }

    /**
     * singleOrError fails unless liveConfig yields exactly one value, and every failure in the
     * chain becomes the fallback config (blind mode off, round time off, button index 1).
     */
    private fun getStartGameConfig(): Single<SnsNextDateFiltersConfig> {
        return configRepository.liveConfig
                .singleOrError()
                .map { it.nextDateConfig }
                .map { config ->
                    if (appSpecifics.isDebugging) {
                        Log.i(TAG, "map startGameConfig")
                    }
                    // A saved choice for a disabled feature is cleared so it is not applied later.
                    if (!config.chooseRoundTimeEnabled) {
                        nextDateFilterPrefs.clearRoundTimePreference()
                    }
                    if (!config.blindDateConfig.enabled) {
                        nextDateFilterPrefs.clearBlindDatePreference()
                    }
                    SnsNextDateFiltersConfig(
                            isBlindModeEnabled = config.blindDateConfig.enabled,
                            isRoundTimeEnabled = config.chooseRoundTimeEnabled,
                            roundTimeButtonIndex = config.roundTimeDefaultButtonIndex
                    )
                }
                .onErrorReturn { SnsNextDateFiltersConfig(false, false, 1) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Blind mode needs both the config flag and the saved preference. The round time is null when
     * the config disables choosing it, and the gender filter is lower-cased using the default
     * locale.
     */
    private fun startGameUsingPrefs(broadcastId: String, config: SnsNextDateFiltersConfig): Single<String> {
        val preferenceData = nextDateFilterPrefs.get()

        val blindDateMode = config.isBlindModeEnabled && preferenceData.isBlindDateEnabled
        val roundTime = if (config.isRoundTimeEnabled) {
            getRoundTime(config.roundTimeButtonIndex, preferenceData.roundTime)
        } else null

        val ageStart = preferenceData.peopleCloseInAge
        val distance = preferenceData.peopleNearMe
        val genderFilter = preferenceData.gender.lowercase(Locale.getDefault())

        return nextDateRepository.startGame(
                broadcastId,
                ageStart, distance, genderFilter,
                roundTime, blindDateMode)
    }

    private fun getRoundTime(configButtonIndex: Int, savedRoundTime: Int): Int {
        // Without a saved preference use the config's default button, or the default time if it is out of range
        var roundTime = savedRoundTime
        // A saved preference wins and the config index is ignored. Example: with nothing saved,
        // index -1 gives ONE_AND_HALF_MIN, and index 0 gives the first RoundTime value's seconds.
        if (!nextDateFilterPrefs.isRoundTimePreferenceSet()) {
            val buttonsCount = RoundTime.values().count()
            roundTime =
                    if (configButtonIndex < 0 || buttonsCount <= configButtonIndex) {
                        RoundTime.ONE_AND_HALF_MIN.timeInSec
                    } else {
                        RoundTime.values()[configButtonIndex].timeInSec
                    }
        }
        return roundTime
    }

    /**
     * Prompts are loaded only after a game has started through startGame.
     */
    private fun onSuccessStartGame(gameId: String) {
        _gameId.postValue(gameId)
        loadPrompts()
    }

    /**
     * Finish is signalled before the queue count is applied. With the flag already false,
     * setQueueCount only updates the base count.
     */
    private fun onNextContestantSuccess(next: SnsNextDateContestantInfo) {
        _nextRequestFinished.call()
        setQueueCount(next.queueCount)
        currentParticipantId = next.participantId
    }

    /**
     * An empty queue is not treated as an error. The model goes back to waiting and hides prompts,
     * so the next positive queue count requests a contestant again.
     */
    private fun onNextContestantError(error: Throwable) {
        _nextRequestFinished.call()
        if (error is NextDateNoNextContestantException) {
            isWaitingForFirstContestant = true
            _isPromptsVisible.value = false
        } else {
            errorMutable.value = error
        }
    }

    /**
     * Duplicate dates report the current contestant's first name instead of the exception.
     */
    private fun onAcceptDateError(error: Throwable) {
        if (error is NextDateDuplicateDateException) {
            _dateDuplicatesError.value = currentParticipantFirstName
        } else {
            _acceptDateError.value = error
        }
    }

    private fun loadPrompts() {
        addDisposable(prompts
                .compose(rxTransformer.composeObservableSchedulers())
                .subscribe({
                    // Each emission posts a freshly shuffled list copy of the set, so the order
                    // changes between loads.
                    _promptsList.postValue(it.toList().shuffled())
                }, { errorMutable.value = it }))
    }

    /**
     * @return string set with prompts either loaded from cache or from a remote URL
     */
    private val prompts: Observable<Set<String>> = Observable.defer {
            // Only emit when prompts are enabled in the config.
            return@defer configRepository.liveConfig
                .map { it.nextDateConfig }
                .filter { it.promptsEnabled }
                .flatMap { config ->
                    nextDatePromptsPrefs.clearPromptsIfNeeded(config.promptsUpdateIntervalInMillis)
                    // clearPromptsIfNeeded runs first, so data older than the configured interval
                    // is dropped before this cache check.
                    if (nextDatePromptsPrefs.isPromptsPreferenceSet()) {
                        return@flatMap Observable.just(nextDatePromptsPrefs.get().promptsSet)
                    } else {
                        // Trailing slashes are trimmed so the locale path is joined with exactly
                        // one slash, e.g. "base/" becomes "base" and later "base/fr.json".
                        return@flatMap remotePrompts(config.promptsTranslationsBaseUrl.trimEnd('/'))
                    }
                }
        }

    /**
     * @return string set for the current locale from a remote location. It's saved to the
     * shared preferences afterwards.
     */
    internal fun remotePrompts(url: String): Observable<Set<String>> {
        // The locale is read on every call, so a language change is picked up on the next remote
        // load.
        val defaultLocale = Locale.getDefault()
        // A missing localised file is retried in English. The result is parsed as a set and stored
        // in preferences with the language and the clock time, which later feed
        // clearPromptsIfNeeded.
        return httpClient.loadFromUrl(preparePromptsByLocaleUrl(url, defaultLocale))
                .onErrorResumeNext { error ->
                    mapPromptsException(error, url)
                }
                .subscribeOn(Schedulers.io())
                .map { gson.fromJson(it, Set::class.java) as Set<String> }
                .doOnSuccess { promptsSet ->
                     nextDatePromptsPrefs.set(
                            PromptsData(
                                    localeLanguage = Locale.getDefault().language,
                                    promptsSet = promptsSet,
                                    timeLoaded = snsClock.currentTime()
                            ))
                }
                .toObservable()
    }

    /**
     * Only NotFoundException triggers the English retry. Other errors, and any failure of the
     * English request, reach the subscriber.
     */
    private fun mapPromptsException(error: Throwable, url: String): Single<String> {
        // If localised file was not found fall back to English prompts
        if (error is NotFoundException) {
            Log.e(TAG, "Prompts translations for selected locale were not found")
            return httpClient.loadFromUrl(preparePromptsByLocaleUrl(url, Locale.ENGLISH))
        }
        return Single.error(error)
    }

    /**
     * Prepare prompts JSON file URL by locale.
     *
     * @param url base URL.
     */
    private fun preparePromptsByLocaleUrl(url: String, defaultLocale: Locale): String {
        // Java's Locale reports old ISO codes for these languages, so they are mapped to the
        // current codes used in file names; e.g. "in" becomes "id".
        var language = defaultLocale.language
        language = when (language) {
            // Android version of language switched indonesian locale from id to in
            "in" -> "id"
            // Android version of language switched hebrew locale from iw to he
            "iw" -> "he"
            // android version of language switched yiddish locale from ji to yi
            "ji" -> "yi"
            else -> language
        }
        // Chinese is checked on the full locale after the language mapping: zh_CN becomes "cn",
        // zh_TW becomes "zh", and other Chinese locales keep "zh".
        if (defaultLocale == Locale.SIMPLIFIED_CHINESE) {
            language = "cn"
        } else if (defaultLocale == Locale.TRADITIONAL_CHINESE) {
            language = "zh"
        }
        // Example: base "base" and a Hebrew locale reporting "iw" give "base/he.json".
        return "$url/$language.json"
    }

    companion object {
        /**
         * Log tag for the debug and error messages above.
         */
        const val TAG = "StreamerNextDateVM"
    }
}
