/*
 * Sends paid shoutouts and loads the shoutout configuration through TmgShoutoutApi, keeping the
 * configuration in a timed cache for 30 minutes. Sending first reads the configuration to learn
 * the product id, then posts the request. It then pushes the returned balances into the host
 * economy and converts the reply. Both network paths map HTTP 400, 402 and 404 errors to
 * repository exceptions, and a 400 also empties the cache.
 */
package io.wondrous.sns.data.economy;

import io.reactivex.Single;
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.shoutouts.request.SendShoutoutRequest;
import io.wondrous.sns.data.ShoutoutsRepository;
import io.wondrous.sns.data.exception.ApiNotFoundException;
import io.wondrous.sns.data.exception.ConnectionFailedException;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.model.Shoutout;
import io.wondrous.sns.data.model.ShoutoutConfig;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.Cache;
import io.wondrous.sns.repo.TimedCache;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

@Singleton
public class TmgShoutoutsRepository implements ShoutoutsRepository {

    private static final long TIMEOUT_MINUTES = 30;

    private final TmgShoutoutApi mShoutoutApi;
    private final Cache<ShoutoutConfig> mCache;
    private final TmgConverter mConverter;
    private final SnsHostEconomy mEconomy;

    @Inject
    public TmgShoutoutsRepository(
            TmgShoutoutApi shoutoutApi,
            TmgConverter converter,
            TimedCache.Factory cacheFactory,
            SnsHostEconomy economy) {
        mShoutoutApi = shoutoutApi;
        mConverter = converter;
        // The 30 minutes are passed as 1,800,000 milliseconds.
        mCache = cacheFactory.create(TimeUnit.MILLISECONDS.convert(TIMEOUT_MINUTES, TimeUnit.MINUTES));
        mEconomy = economy;
    }

    @Override
    public Single<Shoutout> sendShoutout(String recipientId, String message) {
        // One key is made per sendShoutout call, when the Single is built, so resubscribing to the
        // same Single reuses that key.
        String idempotencyKey = UUID.randomUUID().toString();
        // Runs the balance update after the API succeeds but before conversion. A failure in
        // convertShoutout therefore still leaves the new balances applied.
        return getShoutoutConfig()
                .map(config -> new SendShoutoutRequest(recipientId, message, config.getProductId()))
                .flatMap(request -> mShoutoutApi.sendShoutout(idempotencyKey, request))
                .doOnSuccess(response -> mEconomy.updateBalances(mConverter.convertCurrencies(response.getBalances())))
                .map(mConverter::convertShoutout)
            .onErrorResumeNext(this::convertResponseCodesToExceptions);
    }

    @Override
    public Single<ShoutoutConfig> getShoutoutConfig() {
        // A cache hit emits the stored config. On a miss the network Single runs and refills the
        // cache on success.
        return mCache.asMaybe().switchIfEmpty(getNetworkShoutoutConfig());
    }

    private Single<ShoutoutConfig> getNetworkShoutoutConfig() {
        return mShoutoutApi.getShoutoutConfig()
                .map(mConverter::convertShoutoutConfig)
                .doOnSuccess(mCache::put)
                .onErrorResumeNext(this::convertResponseCodesToExceptions);
    }

    /**
     * Errors from the config lookup reach this method twice when sending. The second pass returns
     * an already converted exception unchanged, because it is no longer an HttpException.
     */
    private <T> Single<T> convertResponseCodesToExceptions(Throwable throwable) {
        if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            switch (code) {
                case 400:
                    // Only a 400 clears the cached config, so the next request fetches it again.
                    mCache.clear();
                    return Single.error(new ConnectionFailedException(throwable));
                case 402:
                    return Single.error(new InsufficientBalanceException(throwable));
                case 404:
                    return Single.error(new ApiNotFoundException(throwable));
            }
        }
        // Other HTTP codes and non-HTTP errors pass through unchanged.
        return Single.error(throwable);
    }

}
