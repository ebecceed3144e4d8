/*
 * Builds analytics events for the live-broadcast feature and hands them to Redshift, covering the
 * broadcaster, viewer, guest, follow, bouncer and screen-record flows. The start events are built
 * up over several calls. onClickStartBroadcast and onBroadcastViewFromSource begin them with
 * initEvent, and the mark methods reach them again through prepare to add fields. In this class
 * only markBroadcastStartJoinedChannel, markBroadcastViewLoaded and the two String error methods
 * log a start event. Heartbeat, end and other follow-up events pass a start type as the second
 * initEvent argument to pair with it. Every public method returns this so calls can be chained.
 */
package io.wondrous.sns.tracking;

import com.meetme.util.Numbers;
import com.meetme.util.Strings;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.tracking.redshift.Redshift;
import io.wondrous.sns.tracking.redshift.SnsRedshiftAppUserInfo;
import io.wondrous.sns.tracking.redshift.ViewSessions;

import javax.inject.Inject;

public class RedshiftBroadcastTracker implements BroadcastTracker {

    private final Redshift mRedshift;
    private final AppDefinition mAppDef;
    private final ProfileRepository mProfileRepository;
    /**
     * Set once in the constructor and not reassigned here. When it is null, each method leaves out
     * the app-user fields (member id, network user id, session id, location) instead of failing.
     */
    private SnsRedshiftAppUserInfo mAppUserInfo;

    @Inject
    public RedshiftBroadcastTracker(Redshift redshift, SnsAppSpecifics appSpecifics, ProfileRepository profileRepository) {
        mRedshift = redshift;
        mAppDef = appSpecifics.getAppDefinition();
        mProfileRepository = profileRepository;
        mAppUserInfo = SnsRedshiftAppUserInfo.get();
    }

    @Override
    public BroadcastTracker onChatMessageSent(SnsVideo video, String message) {
        // The chat event is logged even when the video is null or has no data, and then it carries
        // only the message text. The BroadcastViewStart argument pairs it with the viewer's start
        // event.
        BroadcastChat event = mRedshift.initEvent(BroadcastChat.class, BroadcastViewStart.class)
                .putChat(message);

        if (video != null && video.isDataAvailable()) {
            event.putViewerId(mProfileRepository.getCurrentUserSync().getObjectId())
                    .putBroadcastId(video.getObjectId());
            if (mAppUserInfo != null) {
                event.putMemberId(mAppUserInfo.getMemberId())
                        .putNetworkUserId(mAppUserInfo.getNetworkUserId());
            }

            SnsUserDetails details = video.getUserDetails();
            if (details != null && details.isDataAvailable()) {
                // The broadcaster member id is the network user id parsed as a long by
                // Numbers.parseLong. The social network is the enum constant's name passed through
                // socialNetworkToBusinessId, which gives null for any name other than its four
                // listed strings.
                event.putBroadcasterMemberId(Numbers.parseLong(details.getNetworkUserId()))
                        .putBroadcasterNetworkUserId(details.getNetworkUserId())
                        .putBroadcasterSocialNetwork(socialNetworkToBusinessId(details.getSocialNetwork().name()))
                        .putBroadcasterUserId(details.getUser().getObjectId());
            }
        }

        mRedshift.log(event);
        return this;
    }

    @Override
    public BroadcastTracker onBroadcasterHeartbeat() {
        // A broadcaster heartbeat adds no fields of its own here. It is paired with BroadcastStart
        // and logged at once.
        mRedshift.log(mRedshift.initEvent(BroadcastHeartbeat.class, BroadcastStart.class));
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastEndedForBroadcaster(long elapsed) {
        BroadcastEnd event = mRedshift.initEvent(BroadcastEnd.class, BroadcastStart.class)
                .markAgoraResponseTimestamp()
                .markMeetMeResponseTimestamp();

        mRedshift.log(event);
        return this;
    }

    @Override
    public BroadcastTracker onClickStartBroadcast(boolean hasDescription) {
        // This only begins the BroadcastStart entry with the description flag and logs nothing.
        // Later calls reach the entry through prepare(BroadcastStart.class).
        mRedshift.initEvent(BroadcastStart.class)
                .putHasDescription(hasDescription);
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastStartError(Throwable error) {
        // A null throwable throws NullPointerException here. A throwable with no message sends
        // null as the error text.
        return onBroadcastStartError(error.getMessage());
    }

    @Override
    public BroadcastTracker onUserLeftBeforeBroadcastCreated() {
        // Reuses the start-error path, so the BroadcastStart entry is logged with this fixed text
        // as its error.
        return onBroadcastStartError("User left before broadcast was setup");
    }

    @Override
    public BroadcastTracker onBroadcastStartError(String error) {
        BroadcastStart start = mRedshift.prepare(BroadcastStart.class)
                .putError(error);
        mRedshift.log(start);

        return this;
    }

    @Override
    public BroadcastTracker markBroadcastStartFromSource(String source) {
        // The raw source is normalized by sourceTypeToViewSource first, so an unknown source
        // stores null. Nothing is logged here.
        mRedshift.prepare(BroadcastStart.class)
                .putSource(sourceTypeToViewSource(source));
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastStartJoinedChannel() {
        // This is the success-side point where BroadcastStart is logged. The Agora response
        // timestamp is marked just before, so it is part of the logged entry.
        BroadcastStart start = mRedshift.prepare(BroadcastStart.class)
                .markAgoraResponseTimestamp();
        mRedshift.log(start);

        return this;
    }

    @Override
    public BroadcastTracker markBroadcastStartCreatedBroadcast() {
        // Just prepare here, so we can include the timestamp that we received MeetMe's response
        mRedshift.prepare(BroadcastStart.class)
                .markMeetMeResponseTimestamp();
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastCreatedSuccess(SnsVideo video, SnsUser currentUser) {
        // Enrich the existing entry
        SnsUserDetails details = video.getUserDetails();
        // Adds the broadcaster's own ids from the video's user details, with the member id being
        // the network user id parsed as a long. Nothing is logged here; in this class
        // markBroadcastStartJoinedChannel or onBroadcastStartError logs the entry.
        BroadcastStart start = mRedshift.prepare(BroadcastStart.class)
                .putMemberId(Numbers.parseLong(details.getNetworkUserId()))
                .putNetworkUserId(details.getNetworkUserId())
                .putVideoUserId(details.getUser().getObjectId())
                .putBroadcastId(video.getObjectId());

        if (mAppUserInfo != null) {
            // Location and session id need app user info. The session id comes from
            // ViewSessions.generateId over the video id, the current user id and the device id.
            start.putLocation(Location.fromCityStateCountryArray(mAppUserInfo.getCityStateCountry()))
                    .putSessionId(ViewSessions.generateId(
                            video.getObjectId(), currentUser.getObjectId(), mAppUserInfo.getDeviceId()));
        }

        return this;
    }

    @Override
    public BroadcastTracker onBroadcastViewFromSource(String source) {
        // Begins the viewer's BroadcastViewStart entry with a normalized source. For example,
        // "following_bd" is stored as "followingBD" and an unlisted source as null.
        mRedshift.initEvent(BroadcastViewStart.class).putSource(sourceTypeToViewSource(source));
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastViewError(Throwable error) {
        return onBroadcastViewError(error.getMessage());
    }

    @Override
    public BroadcastTracker onBroadcastViewError(String error) {
        // Logs the viewer start entry with its error. The Throwable overload above passes
        // getMessage(), which may be null.
        BroadcastViewStart start = mRedshift.prepare(BroadcastViewStart.class)
                .putError(error);
        mRedshift.log(start);
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastViewJoinedChannel() {
        // Only marks the Agora timestamp. The view start is logged by markBroadcastViewLoaded or
        // onBroadcastViewError.
        mRedshift.prepare(BroadcastViewStart.class)
                .markAgoraResponseTimestamp();
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastViewBroadcastRetrieved() {
        mRedshift.prepare(BroadcastViewStart.class)
                .markMeetMeResponseTimestamp();
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastViewLoaded(SnsVideo video, SnsUser user) {
        SnsUserDetails userDetails = video.getUserDetails();

        // Requires the video's user details to be present. Unlike onChatMessageSent, this method
        // makes no null or isDataAvailable check.
        BroadcastViewStart start = mRedshift.prepare(BroadcastViewStart.class)
                .putViewerId(user.getObjectId())
                .putBroadcastId(video.getObjectId())
                .putBroadcasterSocialNetwork(socialNetworkToBusinessId(userDetails.getSocialNetwork().name()))
                .putBroadcasterUserId(userDetails.getUser().getObjectId())
                .putBroadcasterMemberId(Numbers.parseLong(userDetails.getNetworkUserId()))
                .putBroadcasterNetworkUserId(userDetails.getNetworkUserId());

        // With app user info, the viewer's member id, network user id, session id and location are
        // added before the single log call below.
        if (mAppUserInfo != null) {
            start.putMemberId(mAppUserInfo.getMemberId())
                    .putNetworkUserId(mAppUserInfo.getNetworkUserId())
                    .putSessionId(ViewSessions.generateId(
                            video.getObjectId(), user.getObjectId(), mAppUserInfo.getDeviceId()))
                    .putLocation(Location.fromCityStateCountryArray(mAppUserInfo.getCityStateCountry()));
        }

        mRedshift.log(start);
        return this;
    }

    @Override
    public BroadcastTracker onViewerHeartbeat() {
        // Viewer heartbeats pair with BroadcastViewStart, broadcaster heartbeats with
        // BroadcastStart, and guest heartbeats with GuestBroadcastStart.
        mRedshift.log(mRedshift.initEvent(BroadcastViewHeartbeat.class, BroadcastViewStart.class));
        return this;
    }

    @Override
    public BroadcastTracker onViewerFollowedMember(@TrackerFollowSource String source, SnsUserDetails followedUser, SnsVideo latestVideo) {
        // The follower's social network is the app definition's business id as it stands. The
        // followee's social network goes through socialNetworkToBusinessId.
        BroadcastFollow follow = mRedshift.initEvent(BroadcastFollow.class, BroadcastViewStart.class)
                .putFollowSource(source)
                .putFollowerSocialNetwork(mAppDef.getBusinessId());
        if (mAppUserInfo != null) {
            follow.putFollowerMemberId(mAppUserInfo.getMemberId())
                    .putFollowerNetworkUserId(mAppUserInfo.getNetworkUserId());
        }

        // followedUser must not be null. When its data is not loaded, the event is still logged
        // with only the source, the follower fields and possibly the broadcast id.
        if (followedUser.isDataAvailable()) {
            follow.putFolloweeMemberId(Numbers.parseLong(followedUser.getNetworkUserId()))
                    .putFolloweeNetworkUserId(followedUser.getNetworkUserId())
                    .putFolloweeUserId(followedUser.getUser().getObjectId())
                    .putFolloweeSocialNetwork(socialNetworkToBusinessId(followedUser.getSocialNetwork().name()));
        }


        // latestVideo may be null, and then the broadcast id is left out.
        if (latestVideo != null && latestVideo.isDataAvailable()) {
            follow.putBroadcastId(latestVideo.getObjectId());
        }

        mRedshift.log(follow);

        return this;
    }

    @Override
    public BroadcastTracker onGuestBroadcastStarted(String requestId, SnsVideo broadcastDetails, SnsUser user) {
        SnsUserDetails userDetails = broadcastDetails.getUserDetails();

        // Uses the same fields as markBroadcastViewLoaded, plus the request id stored as the guest
        // broadcast id. The entry is taken with prepare and logged at once.
        GuestBroadcastStart start = mRedshift.prepare(GuestBroadcastStart.class)
                .putViewerId(user.getObjectId())
                .putBroadcastId(broadcastDetails.getObjectId())
                .putBroadcasterSocialNetwork(socialNetworkToBusinessId(userDetails.getSocialNetwork().name()))
                .putBroadcasterUserId(userDetails.getUser().getObjectId())
                .putBroadcasterMemberId(Numbers.parseLong(userDetails.getNetworkUserId()))
                .putBroadcasterNetworkUserId(userDetails.getNetworkUserId())
                .putGuestBroadcastId(requestId);

        if (mAppUserInfo != null) {
            start.putMemberId(mAppUserInfo.getMemberId())
                    .putNetworkUserId(mAppUserInfo.getNetworkUserId())
                    .putSessionId(ViewSessions.generateId(
                            broadcastDetails.getObjectId(), user.getObjectId(), mAppUserInfo.getDeviceId()))
                    .putLocation(Location.fromCityStateCountryArray(mAppUserInfo.getCityStateCountry()));
        }

        mRedshift.log(start);

        return this;
    }

    @Override
    public BroadcastTracker onGuestBroadcastHeartbeat() {
        mRedshift.log(mRedshift.initEvent(GuestBroadcastHeartbeat.class, GuestBroadcastStart.class));
        return this;
    }

    @Override
    public BroadcastTracker onGuestBroadcastEnded() {
        // A guest end marks only the Agora timestamp, while the broadcaster's end marks both the
        // Agora and MeetMe timestamps.
        GuestBroadcastEnd end = mRedshift.initEvent(GuestBroadcastEnd.class, GuestBroadcastStart.class)
                .markAgoraResponseTimestamp();

        mRedshift.log(end);
        return this;
    }

    @Override
    public BroadcastTracker flushEvents() {
        mRedshift.flushEvents();
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastEndedForViewer() {
        // A viewer end matches the guest end: it pairs with BroadcastViewStart, marks only the
        // Agora timestamp and is logged at once.
        BroadcastViewEnd end = mRedshift.initEvent(BroadcastViewEnd.class, BroadcastViewStart.class)
                .markAgoraResponseTimestamp();

        mRedshift.log(end);

        return this;
    }

    @Override
    public BroadcastTracker onDiamondsReceived() {
        return this;
    }

    @Override
    public BroadcastTracker onBouncerAdded(SnsUserDetails member) {
        // Bouncer add and remove pair with the broadcaster's BroadcastStart, while a kick below
        // pairs with BroadcastViewStart. member must not be null and its user must be set.
        BouncerAdd bouncer = mRedshift.initEvent(BouncerAdd.class, BroadcastStart.class)
                .putBouncerParseUserId(member.getUser().getObjectId())
                .putBouncerMemberId(Numbers.parseLong(member.getNetworkUserId()))
                .putBouncerNetworkUserId(member.getNetworkUserId());

        mRedshift.log(bouncer);

        return this;
    }

    @Override
    public BroadcastTracker onBouncerRemoved(SnsUserDetails member) {
        BouncerRemove bouncer = mRedshift.initEvent(BouncerRemove.class, BroadcastStart.class)
                .putBouncerParseUserId(member.getUser().getObjectId())
                .putBouncerMemberId(Numbers.parseLong(member.getNetworkUserId()))
                .putBouncerNetworkUserId(member.getNetworkUserId());

        mRedshift.log(bouncer);

        return this;
    }

    @Override
    public BroadcastTracker onBouncerKickedUser(SnsUserDetails kickedMember) {
        BouncerKick kick = mRedshift.initEvent(BouncerKick.class, BroadcastViewStart.class)
                .putKickedParseUserId(kickedMember.getUser().getObjectId())
                .putKickedMemberId(Numbers.parseLong(kickedMember.getNetworkUserId()))
                .putKickedNetworkUserId(kickedMember.getNetworkUserId());

        mRedshift.log(kick);

        return this;
    }

    @Override
    public BroadcastTracker onBroadcastSharedByViewer(SnsVideo videoDetails, SnsUser currentUser) {
        SnsUserDetails broadcaster = videoDetails.getUserDetails();

        // Uses the same broadcaster and app-user fields as markBroadcastViewLoaded, with the
        // sharing viewer taken from currentUser. It is logged at once.
        ViewerInitiateStreamShare action = mRedshift.prepare(ViewerInitiateStreamShare.class)
                .putViewerId(currentUser.getObjectId())
                .putBroadcastId(videoDetails.getObjectId())
                .putBroadcasterSocialNetwork(socialNetworkToBusinessId(broadcaster.getSocialNetwork().name()))
                .putBroadcasterUserId(broadcaster.getUser().getObjectId())
                .putBroadcasterMemberId(Numbers.parseLong(broadcaster.getNetworkUserId()))
                .putBroadcasterNetworkUserId(broadcaster.getNetworkUserId());
        if (mAppUserInfo != null) {
            action.putMemberId(mAppUserInfo.getMemberId())
                    .putNetworkUserId(mAppUserInfo.getNetworkUserId())
                    .putSessionId(ViewSessions.generateId(
                            videoDetails.getObjectId(), currentUser.getObjectId(), mAppUserInfo.getDeviceId()))
                    .putLocation(Location.fromCityStateCountryArray(mAppUserInfo.getCityStateCountry()));
        }

        mRedshift.log(action);

        return this;
    }

    @Override
    public BroadcastTracker onScreenRecordStart(SnsVideo videoDetails, String source) {
        SnsUserDetails broadcaster = videoDetails.getUserDetails();
        // The recorder is the repository's current user. It is fetched once and reused for both
        // the recorder id and the session id, so the two match.
        String currentUserParseId = mProfileRepository.getCurrentUserSync().getObjectId();

        ScreenRecordStart action = mRedshift.prepare(ScreenRecordStart.class)
                .putBroadcastId(videoDetails.getObjectId())
                .putRecorderParseId(currentUserParseId)
                .putBroadcasterUserId(broadcaster.getObjectId())
                .putBroadcasterMemberId(Numbers.parseLong(broadcaster.getNetworkUserId()))
                .putBroadcasterSocialNetwork(socialNetworkToBusinessId(broadcaster.getSocialNetwork().name()))
                .putSource(source);

        if (mAppUserInfo != null) {
            action.putRecorderMemberId(mAppUserInfo.getMemberId())
                    .putRecorderNetworkUserId(mAppUserInfo.getNetworkUserId())
                    .putSessionId(ViewSessions.generateId(
                            videoDetails.getObjectId(), currentUserParseId, mAppUserInfo.getDeviceId()));
        }

        // The recorder social network is the app definition's business id, and it is left out when
        // there is no app definition.
        if (mAppDef != null) {
            action.putRecorderSocialNetwork(mAppDef.getBusinessId());
        }

        mRedshift.log(action);

        return this;
    }

    @Override
    public BroadcastTracker onScreenRecordEnd() {
        // The end event pairs with ScreenRecordStart, and ScreenRecordEnd.copyPayload lists the
        // start keys it takes over.
        mRedshift.log(mRedshift.initEvent(ScreenRecordEnd.class, ScreenRecordStart.class));
        return this;
    }

    @Override
    public BroadcastTracker onGiftSent() {
        return this;
    }

    /**
     * Maps a social network name to the business id used in events by exact, case-sensitive match.
     * For example, "skout" gives "skout", while "SKOUT" or an unknown name gives null. The
     * emptiness check runs before the switch.
     */
    static String socialNetworkToBusinessId(String socialNetwork) {
        if (Strings.isEmpty(socialNetwork)) {
            return null;
        }

        switch (socialNetwork) {
            case "meetme":
                return "meetme";
            case "skout":
                return "skout";
            case "ifwe":
                return "ifwe";
            case "sns":
                return "sns";
            default:
                // Assume unknown
                return null;
        }
    }

    /**
     * Normalizes a view source type. Most values pass through unchanged, and the snake_case ones
     * become camelCase ("live_preview" to "livePreview", "chat_marquee_bd" to "chatMarqueeBD").
     * Anything unlisted gives null.
     */
    static String sourceTypeToViewSource(String sourceType) {
        // This check is needed because a switch on a null String throws NullPointerException.
        if (sourceType == null) {
            return null;
        }

        switch (sourceType) {
            case "following":
                return "following";
            case "followingND":
                return "followingND";
            case "following_bd":
                return "followingBD";
            case "new":
                return "new";
            case "newND":
                return "newND";
            case "new_bd":
                return "newBD";
            case "trending":
                return "trending";
            case "trendingND":
                return "trendingND";
            case "trending_bd":
                return "trendingBD";
            case "trendingTop":
                return "trendingTop";
            case "trendingFavorite":
                return "trendingFavorite";
            case "nearby":
                return "nearby";
            case "nearbyND":
                return "nearbyND";
            case "nearby_bd":
                return "nearbyBD";
            case "chatMarquee":
                return "chatMarquee";
            case "chatMarqueeND":
                return "chatMarqueeND";
            case "chat_marquee_bd":
                return "chatMarqueeBD";
            case "nearbyMarquee":
                return "nearbyMarquee";
            case "nearbyMarqueeND":
                return "nearbyMarqueeND";
            case "nearby_marquee_bd":
                return "nearbyMarqueeBD";
            case "push":
                return "push";
            case "live_preview":
                return "livePreview";
            case "direct":
                return "direct";
            case "browse":
                return "browse";
            case "chat":
                return "chat";
        }

        // Sources that match no case fall out of the switch to here, so callers store null as the
        // source.
        return null;
    }

}
