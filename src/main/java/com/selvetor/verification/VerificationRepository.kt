/*
 * Checks a base64 face map for liveness and emits a VerificationToken asynchronously.
 */
package com.selvetor.verification

import com.selvetor.verification.model.VerificationToken
import io.reactivex.Single

interface  VerificationRepository {
    fun validateLiveness(faceMapBase64: String, enroll: Boolean): Single<VerificationToken>
}
