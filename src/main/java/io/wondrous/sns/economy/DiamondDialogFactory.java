/*
 * Builds the informational dialog about diamonds, choosing its message from whether gifts and
 * cash-out are both on and whether the user is broadcasting. The four-argument form decides
 * whether a buy-currency button is added; the three-argument form always allows it.
 */
package io.wondrous.sns.economy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.meetme.util.android.SimpleDialogFragment;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.core.R;

public class DiamondDialogFactory {
    @NonNull
    public DialogFragment getDiamondDialog(@NonNull Context context,
                                           boolean isBroadcaster,
                                           @NonNull SnsEconomyManager economyManager) {
        return getDiamondDialog(context, isBroadcaster, economyManager, true);
    }

    @NonNull
    public DialogFragment getDiamondDialog(@NonNull Context context,
                                           boolean isBroadcaster,
                                           @NonNull SnsEconomyManager economyManager,
                                           boolean showBuyCurrency) {
        String body;
        // The enabled texts need gifts shown and cash-out on together; otherwise a disabled text
        // is used. Only the viewer-enabled text includes the currency name.
        if (economyManager.isShowingGifts() && economyManager.isCashoutEnabled()) {
            if (isBroadcaster) {
                body = context.getString(R.string.sns_live_gifts_diamonds_dialog_body_broadcaster_enabled);
            } else {
                body = getCurrencyString(context, R.string.sns_live_gifts_diamonds_dialog_body_viewer_enabled, economyManager);
            }
        } else {
            if (isBroadcaster) {
                body = context.getString(R.string.sns_live_gifts_diamonds_dialog_body_broadcaster_disabled);
            } else {
                body = context.getString(R.string.sns_live_gifts_diamonds_dialog_body_viewer_disabled);
            }
        }

        SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_live_gifts_diamonds_dialog_title)
                .setMessage(body)
                .setPositiveButton(R.string.btn_ok);

        // The buy button appears only for a viewer while gifts show, the economy isn't in
        // maintenance and the caller allows it. Example: viewer, gifts on, maintenance on gives an
        // OK button only.
        if (!economyManager.isInMaintenance()
                && !isBroadcaster
                && economyManager.isShowingGifts()
                && showBuyCurrency) {
            builder.setNegativeButton(R.string.sns_live_buy_currency);
        }
        return builder.create();
    }

    /**
     * Resolves the currency name resource and passes it as the first format argument of stringRes.
     */
    private String getCurrencyString(Context context, int stringRes, SnsEconomyManager economyManager) {
        return context.getString(stringRes, context.getString(economyManager.getCurrencyName()));
    }
}
