/*
 * Picks how the user can earn credits from two flags on the economy manager. It also passes
 * recharge-fragment creation through to that manager, so callers depend on this helper rather than
 * on the manager.
 */
package io.wondrous.sns.economy;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.core.R;

import javax.inject.Inject;

public class PurchasableMenuEconomyHelper {
    private SnsEconomyManager mEconomyManager;

    @Inject
    public PurchasableMenuEconomyHelper(SnsEconomyManager economyManager) {
        mEconomyManager = economyManager;
    }

    /**
     * With both the offer wall and rewarded video on, it shows the combined earn-credits screen;
     * with only one on, it opens that one; with neither on, it does nothing.
     */
    public void handleOpenEarnCredits(Activity activity, FragmentManager fragmentManager) {
        if (mEconomyManager.isOfferWallEnabled() && mEconomyManager.isRewardedVideoAvailable()) {
            EarnCreditsFragment.show(fragmentManager, R.id.sns_earn_credits);
        } else if (mEconomyManager.isOfferWallEnabled()) {
            mEconomyManager.displayOfferWall(activity);
        } else if (mEconomyManager.isRewardedVideoAvailable()) {
            mEconomyManager.displayEarnCredits(activity);
        }
    }

    /**
     * Both factory methods pass the menu source through unchanged, and the economy manager decides
     * which fragment to return.
     */
    public Fragment createRechargeFragment(RechargeMenuSource source) {
        return mEconomyManager.createRechargeFragment(source);
    }

    public Fragment createGooglePlayRechargeFragment(RechargeMenuSource source) {
        return mEconomyManager.createGooglePlayRechargeFragment(source);
    }
}
