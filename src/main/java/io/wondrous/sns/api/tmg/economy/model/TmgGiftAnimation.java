/*
 * One animation variant of a gift option: the lottie, hi-fi lottie and audio names from JSON,
 * resolved to full URLs through the TmgGiftUrl given at construction.
 */
package io.wondrous.sns.api.tmg.economy.model;

import com.google.gson.annotations.SerializedName;
import com.meetme.util.Objects;

public class TmgGiftAnimation {
    @SerializedName("lottie")
    private String animation;

    @SerializedName("hifiLottie")
    private String hiFiAnimation;

    @SerializedName("audio")
    private String audio;

    private TmgGiftUrl tmgGiftUrl;

    public TmgGiftAnimation(TmgGiftUrl tmgGiftUrl) {
        this.tmgGiftUrl = tmgGiftUrl;
    }

    /**
     * Wraps the lottie URL in requireNonNull, unlike the other two getters, which pass a null
     * through when the name is missing.
     */
    public String getAnimation() {
        return Objects.requireNonNull(tmgGiftUrl.lottieUrl(animation));
    }

    public String getHiFiAnimation() {
        return tmgGiftUrl.lottieUrl(hiFiAnimation);
    }

    public String getAudio() {
        return tmgGiftUrl.audioUrl(audio);
    }
}
