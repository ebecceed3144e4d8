/*
 * Accessibility delegate that keeps the default node info for its host view and also marks the
 * view as able to open a popup.
 */
package app.core;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class PopupAccessibilityDelegate extends View.AccessibilityDelegate {

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCanOpenPopup(true);
    }
}
