/*
 * Contract for starting liveness verification from an Activity and publishing the face map or an
 * error through LiveData.
 */
package com.selvetor.verification.navigation

import android.app.Activity
import androidx.lifecycle.LiveData

interface VerificationNavigator {
    val faceMap: LiveData<String>
    val faceMapError: LiveData<Throwable>

    fun launchLivenessVerification(activity: Activity)
    fun onDestroy()
    fun onFaceMapValidated(token: Boolean)
    fun onFaceMapError(error: Throwable)
}
