/*
 * Lets Gson build GiftDetails, which has no no-argument constructor, by constructing each instance
 * with the shared TmgGiftUrl so its URL getters work after deserialization.
 */
package io.wondrous.sns.api.tmg.economy.adapter;

import com.google.gson.InstanceCreator;

import io.wondrous.sns.api.tmg.economy.model.GiftDetails;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftUrl;

import java.lang.reflect.Type;

public class GiftDetailsInstanceCreator implements InstanceCreator<GiftDetails> {
    private final TmgGiftUrl mGiftUrl;

    public GiftDetailsInstanceCreator(TmgGiftUrl giftUrl) {
        mGiftUrl = giftUrl;

    }

    /**
     * Ignores the type argument; each call returns a new GiftDetails bound to the same mGiftUrl.
     */
    @Override
    public GiftDetails createInstance(Type type) {
        return new GiftDetails(mGiftUrl);
    }
}
