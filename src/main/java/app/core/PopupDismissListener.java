/*
 * Detaches the given global layout listener from the owner's anchor view when the popup is
 * dismissed, so it stops firing after the popup closes. A null tree observer skips the removal.
 */
package app.core;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupHost owner;
    public final LayoutListener layoutListener;

    public PopupDismissListener(PopupHost owner, LayoutListener layoutListener) {
        this.owner = owner;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver observer = owner.anchorView.getViewTreeObserver();
        if (observer != null) {
            observer.removeGlobalOnLayoutListener(layoutListener);
        }
    }
}
