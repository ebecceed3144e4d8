/*
 * Identity provider that fetches a token on demand before reporting the identity id. getIdentityId
 * calls fetchToken only when the login key is absent from loginsMap. fetchToken clears the token,
 * requests a new one through tokenStore.api and blocks the calling thread for the result. On a
 * non-null token it records the current user id under that key and calls update. tokenStore must
 * be assigned before the first fetch.
 */
package app.core;

import io.reactivex.schedulers.Schedulers;
import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;
import com.dratatia.miratia.MiratiaApplication;

import java.util.Locale;
import java.util.NoSuchElementException;

public final class TokenIdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {
    @Override
    public final String getIdentityId() {
        if (loginsMap.get("login.initech.miratia") == null) {
            fetchToken();
        }

        return super.getIdentityId();
    }

    public final String fetchToken() {
        String token = null;
        // Clears the stored token first, so it stays null if the fetch throws or returns no token.
        setToken(token);

        RxSingle single = tokenStore.api.requestToken().observeOn(MainThreadSchedulers.mainThread()).subscribeOn(Schedulers.io());
        Token fallback = new Token();
        ConstantFunction fallbackFunction = new ConstantFunction(0, fallback);
        BlockingResultObserver observer = new BlockingResultObserver(1);
        try {
            WrappingObserver wrapped = new WrappingObserver(0, observer);
            try {
                single.subscribe(new ErrorReturnObserver(wrapped, 0, fallbackFunction));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                ErrorHooks.onError(e);
                NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }

        // Block until the token request finishes.
        if (observer.getCount() != 0L) {
            try {
                observer.await();
            } catch (InterruptedException e) {
                // On interruption the pending request is marked cancelled and its upstream
                // disposed before the exception is rethrown.
                observer.cancelled = true;
                DisposableHandle upstream = observer.upstream;
                if (upstream != null) {
                    upstream.dispose();
                }
                throw ExceptionWrapping.wrapOrThrow(e);
            }
        }
        Throwable error = observer.error;
        if (error != null) {
            throw ExceptionWrapping.wrapOrThrow(error);
        }
        Object value = observer.value;
        if (value == null) {
            throw new NoSuchElementException();
        }
        Token t = (Token) value;

        if (t.getToken() != null) {
            // Locale.US keeps the digits ASCII whatever the default locale is, so user id 42 is
            // stored as "42".
            loginsMap.put("login.initech.miratia", String.format(Locale.US, "%d", Integer.valueOf(Helpers.currentUserId(MiratiaApplication.instance))));
            update(t.getIdentityId(), t.getToken());
            token = t.getToken();
        }

        return token;
    }

    public TokenRepository tokenStore;

    public TokenIdentityProvider(String accountId, String identityPoolId, Regions region) {
        super(accountId, identityPoolId, region);
    }
}
