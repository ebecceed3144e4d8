// Stand-in for the Snap Kit Creative Kit SDK (com.snapchat.kit.sdk), not the real library.
package com.snapchat.kit.sdk.creative.api;

public interface SnapCreativeKitCompletionCallback {

    void onSendSuccess();

    void onSendFailed(SnapCreativeKitSendError sendError);
}
