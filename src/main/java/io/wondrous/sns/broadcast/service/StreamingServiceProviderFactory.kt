/*
 * Builds the Agora-backed provider for an Activity and passes its debugging flag along; the
 * injected no-argument constructor turns debugging off.
 */
package io.wondrous.sns.broadcast.service

import android.app.Activity
import javax.inject.Inject

open class StreamingServiceProviderFactory(private val isDebugging: Boolean) {

    @Inject
    constructor() : this(false)

    open fun create(activity: Activity): StreamingServiceProvider {
        return create(activity, "YOUR_AGORA_APP_ID")
    }

    open fun create(activity: Activity, appId: String): StreamingServiceProvider {
        return AgoraStreamingServiceProvider(activity, isDebugging, appId)
    }
}
