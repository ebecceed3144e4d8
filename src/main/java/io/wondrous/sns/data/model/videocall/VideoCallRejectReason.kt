package io.wondrous.sns.data.model.videocall

import androidx.annotation.StringDef

/**
 * Enforced only by lint, because retention is SOURCE, so parsed strings outside this set still
 * compile and run.
 */
@StringDef(
    VideoCallRejectReason.REJECT, VideoCallRejectReason.OPT_OUT, VideoCallRejectReason.BLOCK_ALL,
    VideoCallRejectReason.BLOCK_USER, VideoCallRejectReason.UNKNOWN
)
@Retention(AnnotationRetention.SOURCE)
annotation class VideoCallRejectReason {
    companion object {
        const val REJECT = "reject"
        // Rejected because the callee disabled video calls
        const val OPT_OUT = "opt_out"
        // Rejected because the current user blocked video calls in general
        const val BLOCK_ALL = "block_all"
        // Rejected because the current user blocked video calls from the caller specifically
        const val BLOCK_USER = "block_user"
        const val UNKNOWN = "unknown"
    }
}
