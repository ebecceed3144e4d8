/*
 * Tracks the two checkbox states and publishes, through button, whether both are checked. Each
 * toggle updates one flag and then recomputes the result. termsUrl gives the terms link from the
 * verification config, fetched on the io scheduler and delivered on the main thread.
 */
package io.wondrous.sns.verification.terms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject

class VerificationTermsViewModel @Inject constructor(config: ConfigRepository) : RxViewModel(){

    /**
     * Both flags start false, so init publishes false and the button starts disabled.
     */
    private var isTermsChecked = false
    private var isConsentsChecked = false

    private val mButton = MutableLiveData<Boolean>()
    val button: LiveData<Boolean>
        get() = mButton

    val termsUrl: LiveData<String> = (config.getVerificationConfig()
            .map { it.termsUrl }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())).toLiveDataStream()

    init {
        checkState()
    }

    fun toggleTerms(isChecked: Boolean) {
        this.isTermsChecked = isChecked
        checkState()
    }

    fun toggleConsents(isChecked: Boolean) {
        this.isConsentsChecked = isChecked
        checkState()
    }

    private fun checkState() {
        // postValue may be called from any thread and delivers the value later on the main thread.
        // For example, terms=true and consents=true gives true, and unchecking either gives false.
        mButton.postValue(isTermsChecked && isConsentsChecked)
    }
}
