/*
 * Declares reactive access to the current user, VIP badge settings, lifetime diamonds, social
 * networks, mini profiles, live admin configs and warnings, plus warning acknowledgement and
 * account deletion. Every call returns a Single except getCurrentUserSync.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVipBadgeSettings;

import java.util.List;

public interface ProfileRepository {

    Single<SnsUser> getCurrentUser();

    /**
     * Blocking counterpart of getCurrentUser, marked deprecated; the Single version gives the same
     * user without blocking the caller.
     */
    @Deprecated
    SnsUser getCurrentUserSync();
    
    Single<SnsVipBadgeSettings> getVipBadgeSettings();

    Single<SnsVipBadgeSettings> updateVipBadgeSettings(String userId, boolean fanBadgeVisible, boolean fanBadgeVisibleOnProfile);

    Single<Integer> getLifetimeDiamonds();

    Single<List<SnsSocialNetwork>> getSocialNetworks();

    Single<SnsMiniProfile> getMiniProfile(String profileUserId, String userId);

    Single<SnsMiniProfile> getMiniProfileFromNetworkUserId(String profileUserId, String userId);

    Single<SnsLiveAdminConfigs> getLiveAdminConfigs(String userId);

    Single<SnsLiveAdminConfigs> getLiveAdminConfigsFromNetworkUserId(String networkUserId);

    Single<List<SnsUserWarning>> getWarnings();

    Single<Boolean> acknowledgeMessage(Integer id, String userId, String warningId, String message);

    Single<Boolean> deleteUser(String profileId);
}
