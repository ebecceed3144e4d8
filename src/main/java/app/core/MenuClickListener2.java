/*
 * One menu-click listener for two actions, chosen by kind and acting on target. Kind 0 flips the
 * boolean flag held by the transaction activity's view model. Any other kind, given a
 * ProviderHost, shows a short toast when the chosen request or response body is missing, and
 * otherwise launches the export launcher with a file name stamped with the current time. Every
 * path returns true, so the click counts as handled.
 */
package app.core;

import android.view.MenuItem;
import android.widget.Toast;

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;
import com.chuckerteam.chucker.internal.ui.transaction.TransactionActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener2 implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final Object target;

    public MenuClickListener2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                TransactionActivity transactionActivity = (TransactionActivity) obj;
                int ignored = TransactionActivity.U;
                Intrinsics.checkNotNullParameter(menuItem, "it");
                TransactionScreenModel viewModel = transactionActivity.G();
                Object current = viewModel.flag.getValue();
                Checks.checkPresent(current);
                // The current value is negated and pushed to flagSink: true becomes false, and
                // false becomes true.
                boolean ssl = !((Boolean) current).booleanValue();
                viewModel.flagSink.update(ssl);
                return true;
            default:
                ProviderHost providerHost = (ProviderHost) obj;
                Intrinsics.checkNotNullParameter(menuItem, "it");
                HttpTransaction transaction = (HttpTransaction) providerHost.transactionModel().transaction.getValue();
                if (transaction != null) {
                    BodyKind payloadKind = providerHost.payloadKind();
                    // Only the body that matches payloadKind is checked, so a missing response
                    // body does not block a request export.
                    if (payloadKind == BodyKind.REQUEST && transaction.getRequestBody() == null) {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(providerHost.context(), StringRes.chucker_file_not_saved_body_is_empty, 0).show();
                        return true;
                    } else if (payloadKind == BodyKind.RESPONSE && transaction.getResponseBody() == null) {
                        Toast.makeText(providerHost.context(), StringRes.chucker_file_not_saved_body_is_empty, 0).show();
                        return true;
                    }
                }
                // The name is the prefix plus System.currentTimeMillis: 12345 ms gives
                // chucker-export-12345.
                providerHost.exportLauncher.launch("chucker-export-" + System.currentTimeMillis(), null);
                return true;
        }
    }
}
