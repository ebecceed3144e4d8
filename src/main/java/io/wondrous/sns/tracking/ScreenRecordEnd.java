/*
 * Event named "screen_record_end" that carries app and device info. Through copyPayload it also
 * takes nine payload values from a source event, using ScreenRecordStart's key constants.
 * RedshiftBroadcastTracker.onScreenRecordEnd pairs it with ScreenRecordStart.
 */
package io.wondrous.sns.tracking;

public class ScreenRecordEnd extends Event<ScreenRecordEnd> implements LogApp<ScreenRecordEnd>, LogDevice<ScreenRecordEnd> {

    public ScreenRecordEnd() {
        super("screen_record_end");
    }

    @Override
    public ScreenRecordEnd putApp(App app) {
        // App and device are set with put, not with putPayload like the copied keys.
        put("app", app);
        return this;
    }

    @Override
    public ScreenRecordEnd putDevice(Device device) {
        put("device", device);
        return this;
    }

    @Override
    public void copyPayload(Event source) {
        copyPayload(source, ScreenRecordStart.KEY_BROADCAST_ID)
                .copyPayload(source, ScreenRecordStart.KEY_BROADCASTER_USER_ID)
                .copyPayload(source, ScreenRecordStart.KEY_BROADCASTER_SOCIAL_NETWORK)
                .copyPayload(source, ScreenRecordStart.KEY_BROADCASTER_MEMBER_ID)
                .copyPayload(source, ScreenRecordStart.KEY_RECORDER_MEMBER_ID)
                .copyPayload(source, ScreenRecordStart.KEY_RECORDER_PARSE_ID)
                .copyPayload(source, ScreenRecordStart.KEY_RECORDER_SOCIAL_NETWORK)
                .copyPayload(source, ScreenRecordStart.KEY_SOURCE)
                .copyPayload(source, ScreenRecordStart.KEY_SESSION_ID);
    }

}
