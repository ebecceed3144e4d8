/*
 * Declares the guest-broadcast steps on a broadcast id: requesting a guest, accepting the request,
 * ending the guest session and reading the current guest, each answering with the resulting guest
 * broadcast.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;

public interface VideoGuestRepository {

    Single<SnsVideoGuestBroadcast> requestToGuestBroadcast(String broadcastId, String guestId);

    Single<SnsVideoGuestBroadcast> acceptGuestBroadcastRequest(String broadcastId);

    Single<SnsVideoGuestBroadcast> terminateGuestBroadcast(String broadcastId);

    Single<SnsVideoGuestBroadcast> getGuestBroadcaster(String broadcastId);
}
