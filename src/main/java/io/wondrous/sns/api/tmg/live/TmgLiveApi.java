/*
 * Thin wrapper over the LiveApi client that handles live gift operations: listing gifts, reading
 * unlockable products, fetching a single gift, sending a paid gift and marking a free gift order
 * as fulfilled. Most methods return Rx Singles from LiveApi unchanged. getGiftsSync and sendGift
 * instead run the call on the calling thread and return the raw Retrofit response.
 */
package io.wondrous.sns.api.tmg.live;

import io.reactivex.Single;
import io.wondrous.sns.api.tmg.economy.model.LiveGift;
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse;
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse;
import io.wondrous.sns.api.tmg.economy.response.UnlockablesResponse;
import io.wondrous.sns.api.tmg.live.internal.LiveApi;
import io.wondrous.sns.api.tmg.live.request.SendFreeGiftRequest;
import io.wondrous.sns.api.tmg.live.request.SendLiveGiftRequest;
import io.wondrous.sns.api.tmg.live.response.SendFreeGiftResponse;

import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;

import retrofit2.Response;

public class TmgLiveApi {

    public static final String GIFT_DESTINATION_GUEST = "GUEST";
    private final LiveApi mApi;

    @Inject
    public TmgLiveApi(LiveApi api) {
        mApi = api;
    }

    @Deprecated
    public Response<ListGiftsResponse> getGiftsSync(String network) throws IOException {
        return mApi.listGifts(network).execute();
    }

    public Single<Response<ListGiftsResponse>> getGifts() {
        // Passes a null network, leaving the choice of network to LiveApi.
        return getGifts(null);
    }

    public Single<Response<ListGiftsResponse>> getGifts(String network) {
        return mApi.getGifts(network);
    }

    public Single<UnlockablesResponse> getUnlockableProducts(String receiverId) {
        return mApi.getUnlockableProducts(receiverId);
    }

    public Response<SendGiftResponse> sendGift(UUID uuid, String item, String broadcasterId, String audienceMode, String network) throws IOException {
        // The four values are packed into the request body, while the UUID is passed to the call
        // separately.
        SendLiveGiftRequest request = new SendLiveGiftRequest(item, broadcasterId, audienceMode, network);
        // Blocks like getGiftsSync, and a non-2xx status comes back in the Response rather than as
        // an exception.
        return mApi.sendGift(uuid, request).execute();
    }

    public Single<SendFreeGiftResponse> sendFreeGift(String orderId) {
        // The request body always carries the FULFILLED status, so this call can only mark an
        // order fulfilled.
        return mApi.sendFreeGift(orderId, new SendFreeGiftRequest(SendFreeGiftRequest.Status.FULFILLED));
    }

    public Single<LiveGift> getGift(String id) {
        return mApi.getGift(id);
    }

}
