/*
 * Event named "screen_record_start" whose fluent setters write each field as a string payload
 * value under the KEY_ constants. ScreenRecordEnd.copyPayload reads values back under those same
 * names, so changing a key string affects both classes. The class is marked Retainable, and
 * RedshiftBroadcastTracker fills and logs it in onScreenRecordStart.
 */
package io.wondrous.sns.tracking;

public class ScreenRecordStart extends Event<ScreenRecordStart> implements LogApp<ScreenRecordStart>, LogDevice<ScreenRecordStart>, Retainable {

    /**
     * String id
     */
    public static final String KEY_BROADCAST_ID = "broadcastId";

    /**
     * String userId
     */
    public static final String KEY_BROADCASTER_USER_ID = "broadcasterUserId";

    /**
     * String businessId
     */
    public static final String KEY_BROADCASTER_SOCIAL_NETWORK = "broadcasterSocialNetwork";

    /**
     * Long memberId
     */
    public static final String KEY_BROADCASTER_MEMBER_ID = "broadcasterMemberId";

    /**
     * String networkUserId
     */
    public static final String KEY_RECORDER_NETWORK_USER_ID = "recorderNetworkUserId";

    /**
     * Long memberId
     */
    public static final String KEY_RECORDER_MEMBER_ID = "recorderMemberId";

    /**
     * String parseId
     */
    public static final String KEY_RECORDER_PARSE_ID = "recorderParseId";

    /**
     * String businessId
     */
    public static final String KEY_RECORDER_SOCIAL_NETWORK = "recorderSocialNetwork";

    /**
     * String sessionId
     */
    public static final String KEY_SESSION_ID = "sessionId";

    /**
     * String source
     */
    public static final String KEY_SOURCE = "source";

    public ScreenRecordStart() {
        super("screen_record_start");
    }

    @Override
    public ScreenRecordStart putApp(App app) {
        put("app", app);
        return this;
    }

    @Override
    public ScreenRecordStart putDevice(Device device) {
        put("device", device);
        return this;
    }

    public ScreenRecordStart putBroadcastId(String id) {
        putPayload(KEY_BROADCAST_ID, id);
        return this;
    }

    /**
     * The long overloads convert with String.valueOf and delegate. For example, 42L is stored as
     * "42", the same as passing the string form.
     */
    public ScreenRecordStart putBroadcasterUserId(long id) {
        return putBroadcasterUserId(String.valueOf(id));
    }

    public ScreenRecordStart putBroadcasterUserId(String id) {
        putPayload(KEY_BROADCASTER_USER_ID, id);
        return this;
    }

    public ScreenRecordStart putBroadcasterSocialNetwork(String id) {
        putPayload(KEY_BROADCASTER_SOCIAL_NETWORK, id);
        return this;
    }

    public ScreenRecordStart putBroadcasterMemberId(long id) {
        return putBroadcasterMemberId(String.valueOf(id));
    }

    public ScreenRecordStart putBroadcasterMemberId(String id) {
        putPayload(KEY_BROADCASTER_MEMBER_ID, id);
        return this;
    }

    /**
     * The recorder member id has only a long form and is stored as its decimal string.
     */
    public ScreenRecordStart putRecorderMemberId(long id) {
        putPayload(KEY_RECORDER_MEMBER_ID, String.valueOf(id));
        return this;
    }

    public ScreenRecordStart putRecorderNetworkUserId(String networkUserId) {
        putPayload(KEY_RECORDER_NETWORK_USER_ID, networkUserId);
        return this;
    }

    public ScreenRecordStart putRecorderParseId(String parseId) {
        putPayload(KEY_RECORDER_PARSE_ID, parseId);
        return this;
    }

    public ScreenRecordStart putRecorderSocialNetwork(String id) {
        putPayload(KEY_RECORDER_SOCIAL_NETWORK, id);
        return this;
    }

    public ScreenRecordStart putSource(String source) {
        putPayload(KEY_SOURCE, source);
        return this;
    }

    /**
     * The tracker sets this only when app user info exists. It comes from ViewSessions.generateId
     * over the broadcast id, the recorder's Parse id and the device id.
     */
    public ScreenRecordStart putSessionId(String id) {
        putPayload(KEY_SESSION_ID, id);
        return this;
    }

}
