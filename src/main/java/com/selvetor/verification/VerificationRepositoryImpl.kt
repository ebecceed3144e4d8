/*
 * Implements the repository with a Single that always fails with a VerificationException whose
 * canAutoRetry is false; instance() returns a new object on each call.
 */
package com.selvetor.verification

import com.selvetor.verification.exception.VerificationException
import com.selvetor.verification.model.VerificationToken
import io.reactivex.Single

class VerificationRepositoryImpl : VerificationRepository {
    override fun validateLiveness(
        faceMapBase64: String,
        enrollment: Boolean
    ): Single<VerificationToken> =
        Single.error(VerificationException("Not Implemented", false))

    companion object {
        @JvmStatic
        fun instance() = VerificationRepositoryImpl()
    }
}
