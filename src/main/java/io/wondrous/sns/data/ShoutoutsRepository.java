/*
 * Declares sending a shoutout message to a broadcaster and fetching the shoutout configuration.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.wondrous.sns.data.model.Shoutout;
import io.wondrous.sns.data.model.ShoutoutConfig;

public interface ShoutoutsRepository {

    Single<Shoutout> sendShoutout(String broadcasterId, String message);

    /**
     * @deprecated use {@link ShoutoutsRepository#sendShoutout(String, String)} instead
     */
    @Deprecated
    default Single<Shoutout> sendShoutout(@Deprecated long broadcastId, String broadcasterId, String message) {
        // The broadcast id is ignored; only broadcaster and message reach the two-argument
        // version.
        return sendShoutout(broadcasterId, message);
    }

    Single<ShoutoutConfig> getShoutoutConfig();
}
