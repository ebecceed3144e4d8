/*
 * Holds gift metadata that Gson fills from JSON keys such as image, thumbnail, lottieAnimation and
 * options. The TmgGiftUrl passed at construction turns the stored file names into full URLs;
 * GiftDetailsInstanceCreator builds instances that way. Raw getters return the stored names, while
 * the Url getters delegate to TmgGiftUrl, which returns null for a null name. When lockedMeta is
 * absent, the locked-gift accessors fall back to an empty string, null or zero.
 */
package io.wondrous.sns.api.tmg.economy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class GiftDetails {

    @SerializedName("image")
    private String mImage;

    @SerializedName("thumbnail")
    private String mThumbnail;

    @SerializedName("lottieAnimation")
    private String mLottieAnimation;
        
    @SerializedName("hiFiLottie")
    private String mHiFiLottie;

    @SerializedName("lottieAnimations")
    private ArrayList<String> mLottieAnimations;

    @SerializedName("premiumGift")
    private boolean mIsPremium;

    @SerializedName("audio")
    private String mAudio;

    @SerializedName("giftPill")
    private String mGiftPill;

    /**
     * Boxed, so a missing visible key stays null rather than false; isVisible returns that null
     * unchanged, and callers must handle three states.
     */
    @SerializedName("visible")
    private Boolean mVisible;

    /**
     * Also boxed, so getShouldDismissGiftMenu can return null when the key is absent.
     */
    @SerializedName("willDismissMenu")
    private Boolean mShouldDismissGiftMenu;

    @SerializedName("lockedMeta")
    public LockedMeta mLockedMeta;

    @SerializedName("promotion")
    public Promotion promotion;

    @SerializedName("optionFlags")
    public OptionFlags optionFlags;

    @SerializedName("options")
    public Map<String, TmgGiftOption> giftOptions;

    /**
     * Every Url getter dereferences this field, so it must be non-null for those getters to work.
     */
    private final TmgGiftUrl mGiftUrl;

    public GiftDetails(TmgGiftUrl giftUrl) {
        mGiftUrl = giftUrl;
    }

    public String getImage() {
        return mImage;
    }

    public String getImageUrl(TmgGiftImageSize imageSize) {
        return mGiftUrl.imageUrl(mImage, imageSize);
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getThumbnailUrl(TmgGiftImageSize imageSize) {
        return mGiftUrl.thumbnailUrl(mThumbnail, imageSize);
    }

    public String getGiftPill() {
        return mGiftPill;
    }

    public String getGiftPillUrl(TmgGiftImageSize imageSize) {
        return mGiftUrl.thumbnailUrl(mGiftPill, imageSize);
    }



    /**
     * Null when no hiFiLottie name was deserialized, because lottieUrl passes a null name through.
     */
    public String getHiFiLottieAnimationUrl() {
        return mGiftUrl.lottieUrl(mHiFiLottie);
    }

    public String getLottieAnimationUrl() {
        return mGiftUrl.lottieUrl(mLottieAnimation);
    }

    /**
     * Returns null unless lottieAnimations holds at least one name; otherwise it maps each name,
     * in order, to a lottie URL. For example, with base cdn/gifts the names a and b give
     * cdn/gifts/lottie/a and cdn/gifts/lottie/b.
     */
    public ArrayList<String> getLottieAnimationUrls() {
        if (mLottieAnimations != null && isMultipart()) {
            ArrayList<String> urls = new ArrayList<>(mLottieAnimations.size());
            for (int i = 0; i < mLottieAnimations.size(); i++) {
                urls.add(i, mGiftUrl.lottieUrl(mLottieAnimations.get(i)));
            }

            return urls;
        }

        return null;
    }

    public boolean isPremium() {
        return mIsPremium;
    }

    /**
     * An empty list counts as single-part, the same as a missing one, so getLottieAnimationUrls
     * returns null in both cases.
     */
    public boolean isMultipart() {
        return mLottieAnimations != null && !mLottieAnimations.isEmpty();
    }

    public String getAudio() {
        return mAudio;
    }

    public Boolean isVisible() {
        return mVisible;
    }

    public String getAudioUrl() {
        return mGiftUrl.audioUrl(mAudio);
    }

    public Boolean getShouldDismissGiftMenu() {
        return mShouldDismissGiftMenu;
    }

    /**
     * Returns an empty string, not null, when lockedMeta is missing; when it is present, the
     * locked thumbnail resolves through imageUrl at the given size, like a normal image.
     */
    public String getLockedThumbnail(TmgGiftImageSize imageSize) {
        return mLockedMeta != null ? mGiftUrl.imageUrl(mLockedMeta.getThumbnail(), imageSize) : "";
    }

    public String getLockedName() {
        return mLockedMeta != null ? mLockedMeta.getName() : null;
    }

    public int getVipTier() {
        // Checks for null before unboxing the tier, so a missing lockedMeta or a missing vipTier
        // yields 0 instead of a NullPointerException.
        return mLockedMeta != null && mLockedMeta.getVipTier() != null ? mLockedMeta.getVipTier() : 0;
    }
}
