/*
 * Reads the PayPal address from the live config on an IO thread and posts it on the main thread
 * for the fragment to observe. The fragment asks for headers only when it loads that address.
 * Clearing the view model forces a host economy update.
 */
package io.wondrous.sns.payments.paypal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.OAuthManager
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.economy.SnsHostEconomy
import javax.inject.Inject

/**
 * The PayPal purchase page: its address comes from the live config and it is opened with the
 * user's access token. Purchases change the balance outside the app, so it is refreshed on leaving.
 */
class PayPalWebViewViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val hostEconomy: SnsHostEconomy,
    private val oAuthManager: OAuthManager
) : RxViewModel() {

    private val webViewUrlData = MutableLiveData<String>()

    /**
     * Blank when the config has no PayPal page.
     */
    val webViewUrl: LiveData<String> = webViewUrlData

    /**
     * take(1) stops after the first config, so later config changes never reload the page. An
     * error posts an empty string, which observers treat as missing.
     */
    init {
        addDisposable(
            configRepository.liveConfig
                .map { it.paypalWebViewUrl }
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ webViewUrlData.value = it }, { webViewUrlData.value = "" })
        )
    }

    /**
     * Reads the token again on every call rather than once at construction.
     */
    fun authorizationHeaders(): Map<String, String> =
        mapOf("Authorization" to "Bearer ${oAuthManager.getTmgAccessToken()}")

    override fun onCleared() {
        super.onCleared()
        hostEconomy.forceUpdate()
    }
}
