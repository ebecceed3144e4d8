/*
 * Exposes profile cloud functions as RxJava Singles sent through the shared ParseClient: mini
 * profiles, social networks, warnings, message acknowledgement, user deletion, live admin
 * settings, lifetime diamonds and badge settings. Most calls pass a map result into a model
 * constructor. getCurrentUser instead waits for the client's authenticate step and then reads the
 * cached ParseUser. The mini-profile calls reuse ParseFollowApi.FOLLOW_TYPE, so follow state in a
 * profile matches the type the follow API writes.
 */
package io.wondrous.sns.api.parse;

import com.parse.ParseUser;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.wondrous.sns.api.parse.model.ParseMiniProfile;
import io.wondrous.sns.api.parse.model.ParseSnsLiveAdminConfigs;
import io.wondrous.sns.api.parse.model.ParseSnsSocialNetwork;
import io.wondrous.sns.api.parse.model.ParseSnsUserWarning;
import io.wondrous.sns.api.parse.model.ParseVipBadgeSettings;
import io.wondrous.sns.api.parse.request.ParseFunctionRequest;
import io.wondrous.sns.api.parse.request.ParseRequest;
import io.wondrous.sns.api.parse.response.ParseWarningsResponse;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseProfileApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseProfileApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    /**
     * The current user is read inside the SingleSource, so it is taken only after authenticate
     * completes, not when this method is called.
     */
    public Single<ParseUser> getCurrentUser() {
        return mParseClient.authenticate()
                .andThen(new SingleSource<ParseUser>() {
                    @Override
                    public void subscribe(SingleObserver<? super ParseUser> observer) {
                        observer.onSuccess(ParseUser.getCurrentUser());
                    }
                });
    }

    /**
     * username is sent as userId. userContext is attached under userContexts with the broadcaster
     * key via paramMapOpt rather than param.
     */
    public Single<ParseMiniProfile> getMiniProfile(String username, String userContext) {
        return ParseRequest.function("sns-profile:getMiniProfile")
                .param("userId", username)
                .param("followType", ParseFollowApi.FOLLOW_TYPE)
                .paramMapOpt("userContexts", "broadcaster", userContext)
                .<java.util.Map<String, Object>>single(mParseClient)
                .map(ParseMiniProfile::new);
    }

    /**
     * Same request shape as getMiniProfile, but it identifies the user by network user id instead
     * of userId.
     */
    public Single<ParseMiniProfile> getMiniProfileFromNetworkUserId(String networkUserId, String userContext) {
        return ParseRequest.function("sns-profile:getMiniProfileFromNetworkUserId")
                .param("networkUserId", networkUserId)
                .param("followType", ParseFollowApi.FOLLOW_TYPE)
                .paramMapOpt("userContexts", "broadcaster", userContext)
                .<java.util.Map<String, Object>>single(mParseClient)
                .map(ParseMiniProfile::new);
    }

    /**
     * Emits the list as typed by single, with no mapping step.
     */
    public Single<List<ParseSnsSocialNetwork>> getSocialNetworks() {
        return ParseRequest.function("sns-profile:getSocialNetworks")
                .single(mParseClient);
    }

    /**
     * command goes out as type and type as source. userWarningId is added only when it is
     * non-null, so acknowledgements without a warning id carry no such key.
     */
    public Single<Boolean> acknowledgeMessage(Integer userWarningId, String command, String type, String referenceId) {
        ParseFunctionRequest request = ParseRequest.function("sns-profile:acknowledgeMessage")
            .param("type", command)
            .param("source", type)
            .param("referenceId", referenceId);

        if (userWarningId != null) {
            request = request.param("userWarningId", userWarningId);
        }

        return request.single(mParseClient);
    }

    public Single<Boolean> deleteUser(String broadcastReferenceId) {
        return ParseRequest
                .function("sns-profile:deleteUserClient")
                .param("userId", broadcastReferenceId)
                .single(mParseClient);
    }

    /**
     * This lookup keys the user by userId and the next one by networkUserId; both wrap their map
     * result in ParseSnsLiveAdminConfigs.
     */
    public Single<ParseSnsLiveAdminConfigs> getLiveAdminConfig(String userId) {
        return ParseRequest
                .function("sns-profile:getLiveAdmin")
                .param("userId", userId)
                .<java.util.Map<String, Object>>single(mParseClient)
                .map(ParseSnsLiveAdminConfigs::new);
    }

    public Single<ParseSnsLiveAdminConfigs> getLiveAdminConfigFromNetworkUserId(String networkUserId) {
        return ParseRequest
                .function("sns-profile:getLiveAdminFromNetworkUserId")
                .param("networkUserId", networkUserId)
                .<java.util.Map<String, Object>>single(mParseClient)
                .map(ParseSnsLiveAdminConfigs::new);
    }

    /**
     * single is typed to Integer directly, so no model wrapping happens here.
     */
    public Single<Integer> getLifetimeDiamonds() {
        return ParseRequest
                .function("sns-profile:getLifetimeDiamonds")
                .single(mParseClient);
    }

    /**
     * The map answer is parsed by ParseWarningsResponse, and only its warning list is emitted.
     */
    public Single<List<ParseSnsUserWarning>> getWarnings() {
        return ParseRequest
                .function("sns-profile:getWarnings")
                .<java.util.Map<String, Object>>single(mParseClient)
                .map(map -> new ParseWarningsResponse(map).getWarnings());
    }

    public Single<ParseVipBadgeSettings> getVipBadgeSettings() {
        return ParseRequest
                .function("sns-profile:getBadgeSettings")
                .<java.util.Map<String, Object>>single(mParseClient)
                .map(ParseVipBadgeSettings::new);
    }

    /**
     * broadcastId is added only when id is non-null; without it the request carries just the two
     * boolean flags.
     */
    public Single<ParseVipBadgeSettings> setVipBadgeSettings(String id, boolean enterTitle, boolean entrance) {
        ParseFunctionRequest request = ParseRequest
                .function("sns-profile:setBadgeSettings")
                .param("entrance", enterTitle)
                .param("badge", entrance);

        if (id != null) {
            request.param("broadcastId", id);
        }

        return request.<java.util.Map<String, Object>>single(mParseClient)
                .map(ParseVipBadgeSettings::new);
    }
}
