/*
 * Adapts one LiveGift from the economy API to the VideoGiftProduct interface. Most getters read
 * straight from the wrapped gift and return fixed fallbacks when its purchase, exchange or details
 * part is null. Image URLs and the converted gift options are computed on first request and then
 * kept in fields for later calls. The device year class passed in decides whether hi-fi animations
 * are chosen, and the shared image size picks which thumbnail variant is requested.
 */
package io.wondrous.sns.data.economy;

import com.meetme.util.Strings;

import io.wondrous.sns.api.tmg.economy.model.GiftDetails;
import io.wondrous.sns.api.tmg.economy.model.LiveGift;
import io.wondrous.sns.api.tmg.economy.model.OptionFlags;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftAnimation;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftImageSize;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftOption;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.gifts.GiftAnimation;
import io.wondrous.sns.data.model.gifts.GiftOption;
import io.wondrous.sns.data.model.gifts.GiftOptions;
import io.wondrous.sns.data.model.gifts.GiftSource;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TmgGift implements VideoGiftProduct {

    private static final String TAG = "TmgGift";

    private final LiveGift mGift;

    /**
     * Set on the first lookup that finds a URL. While details or the URL are missing it stays
     * null, and the lookup runs again on the next call.
     */
    private String productImageUrl;

    private String giftPillImageUrl;

    /**
     * Built lazily from details.giftOptions by getGiftOptions. It stays null until then, or for
     * good if the gift has no options.
     */
    private GiftOptions mGiftOptions;

    private final TmgGiftImageSize mGiftImageSize;

    private final NumberFormat mNumberFormat;

    /**
     * Device performance year, compared against 2014 in canDevicePlayHiFi.
     */
    private final int mYearClass;
    private GiftSource mSource;

    public TmgGift(LiveGift gift,
            TmgGiftImageSize giftImageSize,
            NumberFormat numberFormat,
            int yearClass,
            GiftSource source) {
        mGift = gift;
        mNumberFormat = numberFormat;
        mGiftImageSize = giftImageSize;
        mYearClass = yearClass;
        mSource = source;
    }

    @Override
    public String getId() {
        return mGift.productId;
    }

    @Override
    public float getRealWorldCost() {
        // Returns -1 when the gift has no purchase info.
        return mGift.purchase == null ? -1 : mGift.purchase.price;
    }

    @Override
    public Currency getCurrency() {
        // The currency comes from the device's default locale, not from the gift.
        // Currency.getInstance throws IllegalArgumentException if that locale's country has no
        // currency.
        return Currency.getInstance(Locale.getDefault());
    }

    @Override
    public int getValue() {
        // The cast truncates toward zero, so a price of 4.99 yields 4.
        return mGift.purchase == null ? 0 : (int) mGift.purchase.price;
    }

    @Override
    public String getHumanReadableCost() {
        // Formats the price with the injected NumberFormat. A missing purchase gives the literal
        // text unknown.
        return mGift.purchase == null ? "unknown" : mNumberFormat.format(mGift.purchase.price);
    }

    @Override
    public String getName() {
        return mGift.name;
    }

    @Override
    public String getProductImageUrl() {
        if (productImageUrl != null) {
            return productImageUrl;
        }
        if (mGift.details != null) {
            productImageUrl = mGift.details.getThumbnailUrl(mGiftImageSize);
        }
        return productImageUrl;
    }

    @Override
    public String getGiftPillImageUrl() {
        if (giftPillImageUrl != null) {
            return giftPillImageUrl;
        }
        if (mGift.details != null) {
            GiftDetails details = mGift.details;
            giftPillImageUrl = details.getGiftPillUrl(mGiftImageSize);
            // Falls back to the regular thumbnail when the details carry no gift pill URL for this
            // image size.
            if (giftPillImageUrl == null) {
                giftPillImageUrl = details.getThumbnailUrl(mGiftImageSize);
            }
        }
        return giftPillImageUrl;
    }

    @Override
    public String getLottieAnimationUrl() {
        String url = null;
        if (mGift.details != null) {
            // Uses the hi-fi URL only when the device qualifies and such a URL exists. Otherwise
            // it uses the standard Lottie URL, which may itself be null.
            if (canDevicePlayHiFi() && mGift.details.getHiFiLottieAnimationUrl() != null) {
                url = mGift.details.getHiFiLottieAnimationUrl();
            } else {
                url = mGift.details.getLottieAnimationUrl();
            }
        }
        return url;
    }

    @Override
    public ArrayList<String> getLottieAnimationUrls() {
        // Only multipart details expose the URL list. All others return null, which isPremium
        // treats as having no list.
        return (mGift.details != null && mGift.details.isMultipart()) ?
                mGift.details.getLottieAnimationUrls() : null;
    }

    @Override
    public boolean isPremium() {
        // Premium needs the details flag plus at least one animation: either a single animation
        // URL that is not empty or a multipart list.
        return mGift.details != null && mGift.details.isPremium()
                && (!Strings.isEmpty(getLottieAnimationUrl()) || getLottieAnimationUrls() != null);
    }

    @Override
    public String getSoundUrl() {
        return mGift.details != null ? mGift.details.getAudioUrl() : null;
    }

    @Override
    public boolean isPurchasable() {
        return mGift.purchasable;
    }

    @Override
    public boolean isFreeOffer() {
        return mGift.freeOffer;
    }

    @Override
    public String getPromotionType() {
        return mGift.details != null && mGift.details.promotion != null ? mGift.details.promotion.type : null;
    }

    @Override
    public float getExchangeValue() {
        return mGift.exchange != null ? mGift.exchange.price : 0f;
    }

    @Override
    public String getExchangeCurrency() {
        return mGift.exchange != null ? mGift.exchange.currency : null;
    }

    @Override
    public boolean hasCategory(String category) {
        return mGift.categoryTags != null && mGift.categoryTags.contains(category);
    }

    @Override
    public List<String> getCategoryTags() {
        return mGift.categoryTags;
    }

    @Override
    public GiftSource getSource() {
        return mSource;
    }

    @Override
    public Boolean shouldDismissGiftMenu() {
        // Returns null, not false, when details are missing.
        if (mGift.details != null) {
            return mGift.details.getShouldDismissGiftMenu();
        }
        return null;
    }

    @Override
    public int getVipTier() {
        // Without details, the gift reports the no-tier value from SnsBadgeTier.
        return (mGift.details != null) ? mGift.details.getVipTier() : SnsBadgeTier.TIER_NONE.getTier();
    }

    @Override
    public boolean isVisible() {
        // Boolean.TRUE.equals treats a null visibility flag as not visible.
        return mGift.details != null && Boolean.TRUE.equals(mGift.details.isVisible());
    }

    @Override
    public String getLockedGiftImageUrl() {
        // With details, uses the locked thumbnail for the configured size. Otherwise it falls back
        // to the normal product image.
        return mGift.details != null ? mGift.details.getLockedThumbnail(mGiftImageSize) : getProductImageUrl();
    }

    @Override
    public String getLockedName() {
        return mGift.details != null ? mGift.details.getLockedName() : null;
    }

    @Override
    public boolean getShowDialogOnGiftSelection() {
        return getOptionFlags().getShowGiftConfirmation();
    }

    @Override
    public int getGiftRevealAnimationStartIndex() {
        return getOptionFlags().getGiftRevealAnimationIndex();
    }

    /**
     * Returns the gift's own flags when present, otherwise the shared OptionFlags default. This
     * lets the two getters above skip a null check.
     */
    private OptionFlags getOptionFlags() {
        GiftDetails details = mGift.details;
        if (details != null) {
            OptionFlags optionFlags = details.optionFlags;
            if (optionFlags != null) {
                return optionFlags;
            }
        }
        return OptionFlags.getDEFAULT();
    }

    @Override
    public boolean isLoFiAnimationUsedForThisDevice() {
        // True only when a hi-fi version exists but this device is below the year-class cutoff. In
        // that case getLottieAnimationUrl hands out the standard URL instead.
        return mGift.details != null && !canDevicePlayHiFi() && mGift.details.getHiFiLottieAnimationUrl() != null;
    }

    @Override
    public String getUpsellText() {
        return null; // No upsell for TMG gifts
    }

    @Override
    public boolean isSpecialOffer() {
        return false;
    }

    @Override
    public GiftOptions getGiftOptions() {
        // Builds the options once, and later calls return the cached mGiftOptions. If details or
        // their options are missing, nothing is cached and null is returned.
        if (mGiftOptions == null && mGift.details != null && mGift.details.giftOptions != null) {
            Map<String, TmgGiftOption> giftOptions = mGift.details.giftOptions;
            Map<String, GiftOption> giftOptionsMap = new HashMap<>(giftOptions.size());
            for (Map.Entry<String, TmgGiftOption> giftOptionEntry : giftOptions.entrySet()) {
                TmgGiftOption tmgGiftOption = giftOptionEntry.getValue();
                List<GiftAnimation> animations = new ArrayList<>(tmgGiftOption.getAnimations().size());
                for (TmgGiftAnimation animation : tmgGiftOption.getAnimations()) {
                    // Each animation carries this device's hi-fi eligibility, so it can choose
                    // between the standard and hi-fi files itself.
                    animations.add(new GiftAnimation(animation.getAnimation(), animation.getHiFiAnimation(), animation.getAudio(), canDevicePlayHiFi()));
                }
                GiftOption giftOption = new GiftOption(
                        tmgGiftOption.getName(),
                        tmgGiftOption.getThumbnail(mGiftImageSize),
                        tmgGiftOption.getWeight(),
                        tmgGiftOption.getExchangePrice(),
                        animations);
                // Keys are copied unchanged from the API map, so lookups use the server's option
                // keys.
                giftOptionsMap.put(giftOptionEntry.getKey(), giftOption);
            }

            mGiftOptions = new GiftOptions(giftOptionsMap);
        }
        return mGiftOptions;
    }

    @Override
    public Set<String> getRequiresAny() {
        return mGift.requiresAny;
    }

    /**
     * Devices of year class 2014 or newer play the Hi Fi animations.
     */
    private boolean canDevicePlayHiFi() {
        return mYearClass >= 2014;
    }
}
