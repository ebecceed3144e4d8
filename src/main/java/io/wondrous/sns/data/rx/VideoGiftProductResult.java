/*
 * A Result for a video gift product that also carries the gift message and chat options it belongs
 * to. The message pair is kept on both success and failure, so the gift being reported stays known
 * either way.
 */
package io.wondrous.sns.data.rx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.meetme.util.Objects;

import io.wondrous.sns.data.model.ChatMessageOptions;
import io.wondrous.sns.data.model.SnsGiftMessage;
import io.wondrous.sns.data.model.VideoGiftProduct;

public class VideoGiftProductResult extends Result<VideoGiftProduct> {

    @NonNull
    public final Pair<SnsGiftMessage, ChatMessageOptions> giftMessage;

    private VideoGiftProductResult(
        @NonNull Pair<SnsGiftMessage, ChatMessageOptions> message,
        @Nullable VideoGiftProduct product,
        @Nullable Throwable error) {
        super(product, error);
        this.giftMessage = Objects.requireNonNull(message);
    }

    @NonNull
    public static VideoGiftProductResult success(@NonNull Pair<SnsGiftMessage, ChatMessageOptions> message, @Nullable VideoGiftProduct product) {
        return new VideoGiftProductResult(message, product, null);
    }

    @NonNull
    public static VideoGiftProductResult fail(@NonNull Pair<SnsGiftMessage, ChatMessageOptions> message, @Nullable Throwable e) {
        return new VideoGiftProductResult(message, null, e);
    }

}
