/*
 * One selectable option of a gift, held in the options map of GiftDetails, with a name, weight,
 * exchange price, thumbnail and animation list. The thumbnail URL comes from the TmgGiftUrl given
 * at construction.
 */
package io.wondrous.sns.api.tmg.economy.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class TmgGiftOption {
    @SerializedName("name")
    private String name;

    @SerializedName("thumbnail")
    private String thumbnail;

    /**
     * Primitive int, so a missing weight key reads as 0; the same holds for exchangePrice.
     */
    @SerializedName("weight")
    private int weight;

    @SerializedName("animations")
    private List<TmgGiftAnimation> animations;

    @SerializedName("exchangePrice")
    private int exchangePrice;

    private TmgGiftUrl tmgGiftUrl;

    public TmgGiftOption(TmgGiftUrl tmgGiftUrl) {
        this.tmgGiftUrl = tmgGiftUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when no thumbnail name was deserialized; otherwise it returns a full image URL
     * at the given size.
     */
    public String getThumbnail(TmgGiftImageSize size) {
        return thumbnail != null ? tmgGiftUrl.thumbnailUrl(thumbnail, size) : null;
    }

    public int getWeight() {
        return weight;
    }

    public int getExchangePrice() {
        return exchangePrice;
    }

    public List<TmgGiftAnimation> getAnimations() {
        // Substitutes an empty list for a missing animations array, so callers can iterate without
        // a null check.
        return animations == null ? Collections.emptyList() : animations;
    }
}
