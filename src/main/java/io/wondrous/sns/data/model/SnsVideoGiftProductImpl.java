/*
 * Base for video gift products that supplies a default for every VideoGiftProduct member except
 * getId, which subclasses must provide. The defaults describe a hidden, zero-cost gift with no
 * images, animation, sound, tags or options, tagged with the VIDEO source. A subclass only
 * overrides what differs.
 */
package io.wondrous.sns.data.model;

import io.wondrous.sns.data.model.gifts.GiftOptions;
import io.wondrous.sns.data.model.gifts.GiftSource;

import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class SnsVideoGiftProductImpl implements VideoGiftProduct {

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public String getProductImageUrl() {
        return null;
    }

    @Override
    public String getLottieAnimationUrl() {
        return null;
    }

    @Override
    public Currency getCurrency() {
        // Currency.getInstance throws IllegalArgumentException when the default locale's country
        // has no supported currency, so this depends on the device locale.
        return Currency.getInstance(Locale.getDefault());
    }

    @Override
    public float getRealWorldCost() {
        return 0;
    }

    @Override
    public float getExchangeValue() {
        return 0;
    }

    @Override
    public int getValue() {
        return 0;
    }

    @Override
    public int getVipTier() {
        return 0;
    }

    @Override
    public String getUpsellText() {
        return null;
    }

    @Override
    public List<String> getCategoryTags() {
        return null;
    }

    @Override
    public boolean hasCategory(String category) {
        return false;
    }

    @Override
    public boolean isLoFiAnimationUsedForThisDevice() {
        return false;
    }

    @Override
    public String getLockedGiftImageUrl() {
        return null;
    }

    @Override
    public String getLockedName() {
        return null;
    }

    @Override
    public boolean isSpecialOffer() {
        return false;
    }

    @Override
    public boolean isFreeOffer() {
        return false;
    }

    @Override
    public String getExchangeCurrency() {
        return null;
    }

    @Override
    public GiftSource getSource() {
        return GiftSource.VIDEO;
    }

    @Override
    public String getHumanReadableCost() {
        // Cost text and name default to empty strings, while most other text members default to
        // null.
        return "";
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public int getGiftRevealAnimationStartIndex() {
        return 0;
    }

    @Override
    public String getSoundUrl() {
        return null;
    }

    @Override
    public GiftOptions getGiftOptions() {
        return null;
    }

    @Override
    public Set<String> getRequiresAny() {
        // Returns an empty immutable set rather than null, so callers can iterate without a check.
        return Collections.emptySet();
    }

    @Override
    public String getPromotionType() {
        return null;
    }

    @Override
    public Boolean shouldDismissGiftMenu() {
        // Boxed Boolean; null leaves the value unset, separate from both true and false.
        return null;
    }

    @Override
    public boolean getShowDialogOnGiftSelection() {
        return false;
    }

    @Override
    public abstract String getId();

    @Override
    public String getName() {
        return "";
    }
}
