/*
 * Adapts the profile API to ProfileRepository, converting API models to Sns models through the
 * shared converter. Live admin configs are the one cached path: in an LRU of up to ten keys, each
 * broadcast id or network user id maps to a shared Single backed by its own TimedCache with a
 * ten-minute duration. Repeated lookups consult that stored value before going back to the
 * network. Deleting a user runs its errors through the converter's error translation, and
 * getCurrentUserSync blocks the calling thread on the same request as getCurrentUser.
 */
package io.wondrous.sns.data.parse;

import android.util.LruCache;

import com.parse.ParseUser;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.api.parse.model.ParseSnsUserWarning;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVipBadgeSettings;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.repo.TimedCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
public class ParseProfileRepository implements ProfileRepository {

    private static final int CACHE_SIZE = 10;
    private static final long CACHE_DURATION = TimeUnit.MINUTES.toMillis(10);

    private final TimedCache.Factory mCacheFactory;
    private final ParseProfileApi mProfileApi;
    private final ParseConverter mConverter;

    /**
     * Both getLiveAdminConfigs methods store their entries in this one map, keyed either by
     * broadcast id or by network user id.
     */
    private final LruCache<String, Single<SnsLiveAdminConfigs>> mLiveAdminConfigs
            = new LruCache<>(CACHE_SIZE);

    public ParseProfileRepository(ParseConverter converter, ParseProfileApi profileApi,
                                  TimedCache.Factory cacheFactory) {
        mProfileApi = profileApi;
        mConverter = converter;
        mCacheFactory = cacheFactory;
    }

    @Override
    public Single<SnsUser> getCurrentUser() {
        return mProfileApi.getCurrentUser().map(mConverter::convert);
    }

    @Override
    public SnsUser getCurrentUserSync() {
        // Blocks until the request completes; any exception from the request or the conversion
        // yields null instead of propagating.
        try {
            return mConverter.convert(mProfileApi.getCurrentUser().blockingGet());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Single<SnsMiniProfile> getMiniProfile(String userId, String storyId) {
        return mProfileApi.getMiniProfile(userId, storyId).map(mConverter::convert);
    }

    @Override
    public Single<SnsMiniProfile> getMiniProfileFromNetworkUserId(String networkName, String userId) {
        return mProfileApi.getMiniProfileFromNetworkUserId(networkName, userId).map(mConverter::convert);
    }

    @Override
    public Single<List<SnsSocialNetwork>> getSocialNetworks() {
        // Converts element by element in server order, pre-sizing the result to the input length.
        return mProfileApi.getSocialNetworks().map(parseSnsSocialNetworks -> {
            List<SnsSocialNetwork> socialNetworks = new ArrayList<>(parseSnsSocialNetworks.size());
            for (int i = 0; i < parseSnsSocialNetworks.size(); i++) {
                socialNetworks.add(mConverter.convert(parseSnsSocialNetworks.get(i)));
            }
            return socialNetworks;
        });
    }

    @Override
    public Single<Boolean> deleteUser(String behaviorId) {
        // API errors are translated by the converter's error mapper rather than passed through
        // raw.
        return mProfileApi.deleteUser(behaviorId)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<Boolean> acknowledgeMessage(Integer messageId, String installationId, String storyId, String apiVersion) {
        return mProfileApi.acknowledgeMessage(messageId, installationId, storyId, apiVersion);
    }

    @Override
    public Single<SnsLiveAdminConfigs> getLiveAdminConfigs(final String broadcastId) {
        return getCachedLiveAdminConfigs(broadcastId,
                mProfileApi.getLiveAdminConfig(broadcastId).map(mConverter::convert)
        );
    }

    @Override
    public Single<SnsLiveAdminConfigs> getLiveAdminConfigsFromNetworkUserId(final String networkUserId) {
        return getCachedLiveAdminConfigs(networkUserId,
                mProfileApi.getLiveAdminConfigFromNetworkUserId(networkUserId).map(mConverter::convert));
    }

    /**
     * On a miss, builds a Single that first asks a fresh TimedCache for a value; when that is
     * empty, it runs the network request and stores the result with put. replay(1).refCount() lets
     * concurrent subscribers share one request. The entry is re-read after put so the caller gets
     * whatever the LRU now holds, and if that read returns null, the uncached network Single is
     * returned instead.
     */
    private Single<SnsLiveAdminConfigs> getCachedLiveAdminConfigs(String key, Single<SnsLiveAdminConfigs> network) {
        Single<SnsLiveAdminConfigs> retval = mLiveAdminConfigs.get(key);
        if (retval == null) {
            TimedCache<SnsLiveAdminConfigs> cache = mCacheFactory.create(CACHE_DURATION);
            retval = cache.asMaybe()
                    .switchIfEmpty(
                            network.doOnSuccess(cache::put))
                    .toObservable()
                    .replay(1)
                    .refCount()
                    .firstOrError();
            mLiveAdminConfigs.put(key, retval);
            retval = mLiveAdminConfigs.get(key);
        }

        return retval == null ? network : retval;
    }

    @Override
    public Single<Integer> getLifetimeDiamonds() {
        return mProfileApi.getLifetimeDiamonds();
    }

    @Override
    public Single<List<SnsUserWarning>> getWarnings() {
        // Warnings are converted one by one in list order; an empty list gives an empty result.
        return mProfileApi.getWarnings()
                .map(userWarnings -> {
                    int length = userWarnings.size();
                    List<SnsUserWarning> warnings = new ArrayList<>(length);
                    for (ParseSnsUserWarning w : userWarnings) {
                        warnings.add(mConverter.convert(w));
                    }
                    return warnings;
                });
    }

    @Override
    public Single<SnsVipBadgeSettings> getVipBadgeSettings() {
        return mProfileApi.getVipBadgeSettings().map(mConverter::convert);
    }

    @Override
    public Single<SnsVipBadgeSettings> updateVipBadgeSettings(String userId, boolean enabledForAll, boolean visibleToFriends) {
        return mProfileApi.setVipBadgeSettings(userId, enabledForAll, visibleToFriends).map(mConverter::convert);
    }
}
