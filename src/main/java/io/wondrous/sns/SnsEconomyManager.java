package io.wondrous.sns;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.chat.store.RechargeBottomSheet;
import io.wondrous.sns.core.R;
import io.wondrous.sns.economy.RechargeMenuSource;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Base implementation with every economy feature off: flags return false, amounts return zero, and
 * display or creation methods throw UnsupportedOperationException, so callers must check the
 * matching flag first.
 */
public class SnsEconomyManager {

    /**
     * Shared no-op instance; a host without an economy can hand this out instead of null.
     */
    public static final SnsEconomyManager DISABLED = new SnsEconomyManager();

    /**
     * @see #getCurrencyAmount()
     */
    @Deprecated
    public void requestUpdateCurrency() {}

    /**
     * @return The current amount of currency for this user. This value could be stale, to refresh it,
     * call {@link #requestUpdateCurrency()}
     * @see #requestUpdateCurrency()
     * @see #formatCurrencyAmount(long)
     */
    @Deprecated
    public long getCurrencyAmount() {
        return 0;
    }

    /**
     * @return {@code true} if the amount of currency has been changed because of
     * {@link #requestUpdateCurrency()}, otherwise the result could be useless. If there was an
     * error, this method would return {@code false} too.
     * @see #getCurrencyAmount()
     */
    @Deprecated
    public boolean wereGiftsUpdated() {
        return false;
    }

    @Deprecated
    public final String getFormattedCurrencyAmount() {
        // Final so the deprecated getter always formats through the overridable
        // formatCurrencyAmount; with this base class it always formats zero.
        return formatCurrencyAmount(getCurrencyAmount());
    }

    public String formatCurrencyAmount(long amount) {
        // Grouping follows the device default locale at call time, so 1234567 becomes "1,234,567"
        // under US English and "1.234.567" under German.
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(amount);
    }

    /**
     * Return the short name of the currency
     */
    public int getCurrencyName() {
        // Placeholder string resource; subclasses supply the real currency name.
        return R.string.missing;
    }

    public int getCurrencyDrawable() {
        // Zero is not a valid drawable resource, so callers should treat it as no icon.
        return 0;
    }

    /**
     * Return the string resource for the recharge button name
     *
     * @return recharge button string resource id
     */
    public int getCurrencyRechargeButtonName() {
        return R.string.sns_currency_recharge;
    }

    /**
     * Return the string resource for the earn button name
     *
     * @return earn button string resource id
     */
    public int getCurrencyEarnButtonName() {
        return R.string.sns_currency_earn_credits;
    }

    public boolean isInMaintenance() {
        return false;
    }

    @Deprecated
    public boolean isEarnCreditsEnabled() {
        return false;
    }

    public boolean isShowingGifts() {
        return false;
    }

    @Deprecated
    public int getGiftsVersion() {
        // Sentinel lower than any real version, so a "version at least N" check fails for this
        // implementation.
        return Integer.MIN_VALUE;
    }

    public boolean isCashoutEnabled() {
        return false;
    }

    /**
     * Return true if free gifts are enabled
     */
    public boolean freeGiftsEnabled() {
        return false;
    }

    public boolean isRewardedVideoAvailable() {
        return false;
    }

    public boolean isOfferWallEnabled() {
        return false;
    }

    public boolean isOfferWallSupported() {
        // Not supported by default; displaying the offer wall here throws.
        return false;
    }

    public Fragment createRechargeFragment(@NonNull RechargeMenuSource source) {
        throw new UnsupportedOperationException("Not implemented");
    }

    public Fragment createGooglePlayRechargeFragment(@NonNull RechargeMenuSource source) {
        throw new UnsupportedOperationException("Not implemented");
    }

    public void displayEarnCredits(@NonNull Activity activity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    public void preloadOfferWall() {
        throw new UnsupportedOperationException("Not implemented");
    }

    public void displayOfferWall(@NonNull Activity activity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Deprecated
    public void initializeOfferWall() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Deprecated
    public void displayOfferWall() {
        throw new UnsupportedOperationException("Not implemented");
    }
    /**
     * Return the number of seconds that rewarded video should be disabled after a recharge purchase
     * is made.
     */
    public int getRewardedVideoDisabledSecondsAfterPurchase() {
        // Zero means rewarded video is not held back after a purchase.
        return 0;
    }

    public void openRechargeView(@NonNull AppCompatActivity activity, @NonNull RechargeMenuSource source) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Checking first keeps a second tap from stacking a duplicate store sheet on the same
        // fragment manager.
        if (RechargeBottomSheet.isStoreVisible(fragmentManager)) {
            // The store is already being shown, don't show it again
            return;
        }
        RechargeBottomSheet.showStore(fragmentManager, source);
    }
}
