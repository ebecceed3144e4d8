/*
 * Reacts to a billing broadcast by the kind given at construction. The broadcast's intent is not
 * read, and any kind other than 0 takes the completion path.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.ShoutActivity;

/**
 * The shout screen's billing broadcasts. Kind 0 is BILLING_UNAVAILABLE: the store cannot sell, so
 * the purchase button is disabled. Kind 1 is PURCHASE_COMPLETE: the shout went out, so the screen
 * is ready for a new one.
 */
public final class BillingReceiver extends BroadcastReceiver {
    public final ShoutActivity activity;
    public final int kind;

    public BillingReceiver(ShoutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            activity.showErrorDialog(activity.getString(R.string.dialog_title), activity.getString(R.string.billing_not_supported_message));
            // The loading view is hidden so the user is not left waiting on a sale that cannot
            // start.
            activity.hideLoadingView();
            // The button stays disabled until a completion broadcast enables it again.
            activity.purchaseButton.setEnabled(false);
            return;
        }
        activity.showTitleLogo();
        activity.messageInput.setText("");
        activity.purchaseButton.setEnabled(true);
    }
}
