/*
 * Builds the video call screen's intent in a single static method; both extras are always put,
 * even when null, so the screen reads the same two keys for placing and answering a call.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.VideoCallActivity;

import kotlin.jvm.internal.Intrinsics;

/** The intent that opens the video call screen: to call userId (channelName null), or to answer the call channelName. */
public final class VideoCallIntents {
    public static Intent newIntent(Context context, String userId, String channelName) {
        // A null context fails here with Kotlin's null-parameter exception.
        Intrinsics.checkNotNullParameter(context, "context");
        return new Intent(context, VideoCallActivity.class).putExtra("EXTRA_CHANNEL_NAME", channelName).putExtra("EXTRA_USERID", userId);
    }
}
