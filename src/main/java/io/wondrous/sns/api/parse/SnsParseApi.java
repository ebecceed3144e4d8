/*
 * Exposes the shared ParseClient, one accessor per feature API such as video and guest video, and
 * the ParseSettings, all through one object.
 */
package io.wondrous.sns.api.parse;

import com.parse.ParseSettings;

public interface SnsParseApi {

    ParseClient client();

    ParseBouncerApi bouncerApi();

    ParseEventsApi eventsApi();

    ParseVideoApi videoApi();

    ParseVideoGuestApi videoGuestApi();

    ParseChatApi chatApi();

    ParseFollowApi followApi();

    ParseProfileApi profileApi();

    ParseBroadcastApi broadcastApi();

    ParseLeaderboardApi leaderboardApi();

    ParseSettingsApi settingsApi();

    ParseSettings settings();
}
