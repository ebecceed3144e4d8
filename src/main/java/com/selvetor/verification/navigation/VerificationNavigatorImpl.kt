/*
 * Implements the navigator so that every action method throws a VerificationException with
 * canAutoRetry false, so callers must be ready to catch it; instance() creates a new object on
 * every call.
 */
package com.selvetor.verification.navigation

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvetor.verification.exception.VerificationException

class VerificationNavigatorImpl : VerificationNavigator {
    /**
     * Every read yields a new, empty MutableLiveData, so observers receive no value from this
     * class.
     */
    override val faceMap: LiveData<String>
        get() = MutableLiveData()

    override val faceMapError: LiveData<Throwable>
        get() = MutableLiveData()

    companion object {
        @JvmStatic
        fun instance() = VerificationNavigatorImpl()
    }

    override fun launchLivenessVerification(activity: Activity) {
        throw VerificationException("Not Implemented", false)
    }

    override fun onDestroy() {
        throw VerificationException("Not Implemented", false)
    }

    override fun onFaceMapValidated(result: Boolean) {
        throw VerificationException("Not Implemented", false)
    }

    override fun onFaceMapError(error: Throwable) {
        throw VerificationException("Not Implemented", false)
    }

}
