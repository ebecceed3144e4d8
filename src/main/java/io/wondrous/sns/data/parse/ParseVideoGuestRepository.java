/*
 * Adapts the video guest API to VideoGuestRepository, converting each response with the shared
 * converter. Every method ends with onErrorResumeNext using the converter's error mapper. It is
 * placed after the conversions, so failures from the API and from converting are both translated.
 * getGuestBroadcaster first extracts the guest broadcast from the raw response through a static
 * helper on the API type.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.exception.SnsException;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.parse.converters.ParseConverter;

public class ParseVideoGuestRepository implements VideoGuestRepository {

    private final ParseVideoGuestApi mVideoGuestApi;
    private final ParseConverter mConverter;

    public ParseVideoGuestRepository(ParseConverter converter, ParseVideoGuestApi videoGuestApi) {
        mVideoGuestApi = videoGuestApi;
        mConverter = converter;
    }

    @Override
    public Single<SnsVideoGuestBroadcast> acceptGuestBroadcastRequest(String guestBroadcastId) {
        return mVideoGuestApi.acceptGuestBroadcastRequest(guestBroadcastId)
                .map(mConverter::convert)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<SnsVideoGuestBroadcast> requestToGuestBroadcast(String broadcastId, String message) {
        return mVideoGuestApi.requestToGuestBroadcast(broadcastId, message)
                .map(mConverter::convert)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<SnsVideoGuestBroadcast> terminateGuestBroadcast(String guestBroadcastId) {
        return mVideoGuestApi.terminateGuestBroadcast(guestBroadcastId)
                .map(mConverter::convert)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<SnsVideoGuestBroadcast> getGuestBroadcaster(String broadcastId) {
        // There are two map steps: the first unwraps and checks the response, the second converts
        // it, so a null result never reaches the converter.
        return mVideoGuestApi.getGuestBroadcaster(broadcastId)
                .map(response -> {
                    ParseSnsVideoGuestBroadcast parseSnsVideoGuestBroadcast = ParseVideoGuestApi.getGuestBroadcasterFromResult(response);
                    // A response without a guest broadcast becomes an SnsException carrying the
                    // response text, which then flows through the same error translation as API
                    // failures.
                    if (parseSnsVideoGuestBroadcast == null) {
                        throw new SnsException("Unable to find SnsVideoGuestBroadcast from result " + response);
                    }
                    return parseSnsVideoGuestBroadcast;
                })
                .map(mConverter::convert)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }
}
