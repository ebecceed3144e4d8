/*
 * Runs treasure drop actions against TmgTreasureDropApi and turns certain HTTP status codes into
 * domain exceptions. A successful claim also pushes the converted balances into SnsHostEconomy
 * before the reward reaches the caller. The catalog sits in a TimedCache created in the
 * constructor and shared by all subscriptions, so getCatalog calls the API only when that cache is
 * not valid.
 */
package io.wondrous.sns.data;

import com.meetme.util.Objects;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyClaimedTreasureDropException;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyStartedTreasureDropException;
import io.wondrous.sns.data.exception.treasuredrop.InvalidTreasureDropException;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.TimedCache;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

@Singleton
public class TmgTreasureDropRepository implements TreasureDropRepository {

    private final TmgTreasureDropApi mTreasureDropApi;

    private final TmgConverter mConverter;

    private final TimedCache<TreasureDropCatalog> mCatalogCache;

    private final SnsHostEconomy mEconomy;

    @Inject
    public TmgTreasureDropRepository(TmgTreasureDropApi treasureDropApi,
                                     TmgConverter converter,
                                     TimedCache.Factory timedCacheFactory,
                                     SnsHostEconomy economy) {
        mTreasureDropApi = treasureDropApi;
        mConverter = converter;
        // Catalog lifetime: TimeUnit.HOURS.toMillis(12) gives 43,200,000 ms, handed to the timed
        // cache factory.
        mCatalogCache = timedCacheFactory.create(TimeUnit.HOURS.toMillis(12));
        mEconomy = economy;
    }

    @Override
    public Completable startTreasureDrop(String dropId, String username) {
        return mTreasureDropApi.startTreasureDrop(dropId, username)
                .onErrorResumeNext(throwable -> {
                    Throwable error = throwable;
                    // Only HttpException is inspected; any code other than the two below, or any
                    // non-HTTP error, is rethrown as received, so a 500 stays an HttpException.
                    if (throwable instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable;
                        switch (httpException.code()) {
                            case 503:
                                error = new TemporarilyUnavailableException();
                                break;
                            case 412:
                                error = new AlreadyStartedTreasureDropException();
                                break;
                        }
                    }
                    return Completable.error(error);
                });
    }

    @Override
    public Single<TreasureDropRewardResponse> claimReward(String dropId) {
        // doOnSuccess runs before the flatMap, so the economy's balances are updated before the
        // reward object, reduced to slot reward and jackpot, is emitted downstream.
        return mTreasureDropApi.claimReward(dropId)
                .doOnSuccess(response -> mEconomy.updateBalances(mConverter.convertCurrencies(response.getBalances())))
                .flatMap(response -> Single.just(new TreasureDropRewardResponse(response.getSlotReward(), response.getJackpot())))
                .onErrorResumeNext(throwable -> {
                    // Placed after the mapping, this handler also receives errors from the balance
                    // update or mapping; those are not HttpException and pass through unchanged,
                    // as does any status other than 404, 402 or 409.
                    Throwable cause = throwable;
                    if (throwable instanceof HttpException) {
                        int errorCode = ((HttpException) throwable).code();
                        if (errorCode == 404 || errorCode == 402) {
                            // Drop not found
                            cause = new InvalidTreasureDropException();
                        } else if (errorCode == 409) {
                            // Drop already claimed
                            cause = new AlreadyClaimedTreasureDropException();
                        }
                    }
                    return Single.error(cause);
                });
    }

    @Override
    public Single<TreasureDropCatalog> getCatalog() {
        // defer makes the cache check happen at each subscription rather than when getCatalog is
        // called, so a Single held for a long time still sees the current cache state.
        return Single.defer(() -> {
            if (mCatalogCache.isCacheValid()) {
                // requireNonNull throws if the cache reports valid yet holds null.
                return Single.just(Objects.requireNonNull(mCatalogCache.get()));
            }
            // A failed fetch stores nothing, so the next subscription tries the API again;
            // subscribers that all find the cache invalid each make their own request.
            return mTreasureDropApi.getTreasureDropCatalog()
                    .map(mConverter::convertTreasureDropCatalog)
                    .doOnSuccess(mCatalogCache::put);
        });
    }
}
