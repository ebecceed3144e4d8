// Stand-in for the Snap Kit Creative Kit SDK (com.snapchat.kit.sdk), not the real library.
package com.snapchat.kit.sdk.creative.api;

import com.snapchat.kit.sdk.creative.models.SnapContent;

/**
 * Sends content to the Snapchat app. This stand-in has no Snapchat app to hand the content to,
 * so every send fails with {@link SnapCreativeKitSendError#SNAPCHAT_NOT_INSTALLED}.
 */
public class SnapCreativeKitApi {

    public void sendWithCompletionHandler(SnapContent content, SnapCreativeKitCompletionCallback callback) {
        if (callback != null) {
            callback.onSendFailed(SnapCreativeKitSendError.SNAPCHAT_NOT_INSTALLED);
        }
    }
}
