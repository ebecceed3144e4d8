/*
 * Drives a liveness verification screen. The caller sets a flow type, and that type, together with
 * the verification config loaded on an IO thread, produces the header and the HTML info text. Each
 * flow type selects its own string resources and format arguments. Validation sends a face map to
 * the verification repository, passes the returned token to the app-specific validator, and
 * delivers each outcome on the main thread to either the validated stream or the error stream. The
 * validation subscription is added to the view model's disposables.
 */
package io.wondrous.sns.verification.liveness

import android.app.Application
import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import com.selvetor.verification.VerificationRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.core.R
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.VerificationConfig
import io.wondrous.sns.data.model.verification.VerificationFlowType
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject

class LivenessFlowViewModel @Inject constructor(
    app: Application,
    config: ConfigRepository,
    private val appSpecifics: SnsAppSpecifics,
    private val economyManager: SnsEconomyManager,
    private val repo: VerificationRepository
) : RxViewModel() {

    internal val verificationConfig: LiveData<VerificationConfig> = config.verificationConfig
        .subscribeOn(Schedulers.io())
        .toLiveData()

    /**
     * A BehaviorSubject keeps the latest flow type, so observers that attach after setFlowType
     * still receive it.
     */
    private val flowTypeSubject = BehaviorSubject.create<VerificationFlowType>()
    val flowType: LiveData<VerificationFlowType> = flowTypeSubject.subscribeOn(Schedulers.io()).toLiveDataStream()

    private val livenessTokenSubject = BehaviorSubject.create<Boolean>()
    val livenessTokenValidated: LiveData<Boolean> = livenessTokenSubject.toLiveDataStream()

    private val livenessTokenErrorSubject = BehaviorSubject.create<Throwable>()
    val livenessTokenError: LiveData<Throwable> = livenessTokenErrorSubject.toLiveDataStream()

    val headerText: LiveData<String> = MediatorLiveData<String>().apply {
        this.addSource(flowType) {
            // The when is exhaustive over the enum, so adding a flow type needs a branch both here
            // and in createInfoText.
            value = when (it) {
                VerificationFlowType.FOR_BADGE -> app.getString(R.string.sns_liveness_flow_header_badge)
                VerificationFlowType.SMS_REPLACEMENT -> app.getString(R.string.sns_liveness_flow_header_sms_replacement)
                VerificationFlowType.BLOCKED_FOR_ACTION -> app.getString(R.string.sns_liveness_flow_header_blocked_for_action)
            }
        }
    }

    // Rebuilt whenever the flow type or the config changes, once both are known
    val infoText: LiveData<Spanned> = MediatorLiveData<Spanned>().apply {
        this.addSource(flowType) {
            // If the config has not arrived yet, a flow type change sets nothing, and the config
            // source below fills in the text later.
            verificationConfig.value?.let { config ->
                value = createInfoText(app, config, it)
            }
        }
        this.addSource(verificationConfig) {
            flowType.value?.let { type ->
                value = createInfoText(app, it, type)
            }
        }
    }

    fun setFlowType(type: VerificationFlowType) {
        flowTypeSubject.onNext(type)
    }

    internal fun createInfoText(
        app: Application,
        config: VerificationConfig,
        flowType: VerificationFlowType
    ): Spanned {
        val text = when (flowType) {
            VerificationFlowType.FOR_BADGE -> {
                // The badge text is formatted with the reward amount and the currency name, which
                // is itself resolved from a string resource.
                app.getString(R.string.sns_liveness_flow_info_badge, config.rewardAmount, app.getString(economyManager.currencyName))
            }
            VerificationFlowType.SMS_REPLACEMENT -> {
                app.getString(R.string.sns_liveness_flow_info_sms_replacement, appSpecifics.appDefinition.appName)
            }
            VerificationFlowType.BLOCKED_FOR_ACTION -> {
                app.getString(R.string.sns_liveness_flow_info_blocked_for_action, appSpecifics.appDefinition.appName, config.hoursForVerification)
            }
        }
        // Legacy mode parses the formatted resource string as HTML, so these resources can carry
        // markup.
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Returns null, not false, while no flow type has been set.
     */
    fun isDismissable() = flowType.value?.dismissable

    fun validateLiveness(faceMapBase64: String) {
        // Each emission is wrapped in a Result, and onErrorReturn turns a failure from either call
        // into one final fail item. This means errors reach the error subject instead of the
        // subscribe call, which has no error handler.
        addDisposable(repo.validateLiveness(faceMapBase64, true)
            .map { it.token }
            .flatMapObservable { appSpecifics.validateLivenessToken(it) }
            .map { Result.success(it) }
            .onErrorReturn { Result.fail(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isSuccess) {
                    livenessTokenSubject.onNext(it.data)
                } else {
                    livenessTokenErrorSubject.onNext(it.error)
                }
            })
    }
}
