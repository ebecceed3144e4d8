/*
 * Both public loads share the single request that session() builds: fetchSettings runs on an io
 * thread and is delivered on the main thread, where setting LiveData values is allowed. Every
 * subscription goes into disposables, which onCleared clears so that no answer reaches a cleared
 * model. Instances come from factory, which passes the three stores through.
 */
package app.core

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in session's data and its feature flags (the "Features" of the session data that
 * SessionApi.fetchSettings answers), after a sign-in (ActionHandler kind 6): load hands the session
 * data to features, which BaseActivity.onFeaturesChanged takes on; fetchFeatures gives the flags
 * the server offers (claimableFeatures) and, once they are stored with the session's settings,
 * the stored ones (claimedFeatures). Without a session token nothing is asked.
 */
class FeaturesViewModel(
    private val api: ApiClient,
    private val preferences: PreferencesStore,
    private val settingsStore: AppSettingsStore
) : ViewModel() {

    val features = MutableLiveData<UserSessionData>()

    val claimableFeatures = MutableLiveData<Result<FeatureConfig?>>()

    val claimedFeatures = MutableLiveData<Result<FeatureConfig?>>()

    private val disposables = CompositeDisposable()

    /**
     * The IP-location flag defaults to false when the preference was never written.
     */
    private fun session(): Observable<UserSessionData> =
        api.api.fetchSettings(
            preferences.userId, DeviceInfo.name(), DeviceInfo.version(),
            preferences.prefs.getBoolean(ProfileCounterKey.REQUEST_IP_LOCATION.key, false)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun load(sessionToken: String?) {
        // A null token returns at once, with no request and no change to any LiveData.
        if (sessionToken == null) return
        disposables.add(session().subscribe({ features.value = it }, { Log.w(TAG, "session data not loaded", it) }))
    }

    fun fetchFeatures(sessionToken: String?) {
        if (sessionToken == null) return
        // On success, claimableFeatures gets the flags before the save is attempted. runCatching
        // turns a throwing saveUserPrefs into a failure for claimedFeatures only. A failed request
        // sets only claimableFeatures and leaves claimedFeatures as it was.
        disposables.add(session().subscribe({ data ->
            claimableFeatures.value = Result.success(data.featureConfig)
            claimedFeatures.value = runCatching {
                settingsStore.saveUserPrefs(data)
                data.featureConfig
            }
        }, { claimableFeatures.value = Result.failure(it) }))
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val TAG = "FeaturesViewModel"

        @JvmStatic
        fun factory(api: ApiClient, preferences: PreferencesStore, settingsStore: AppSettingsStore): ViewModelProvider.Factory =
            viewModelFactory { initializer { FeaturesViewModel(api, preferences, settingsStore) } }
    }
}
