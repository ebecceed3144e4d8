/*
 * Adds OAuth bearer tokens to outgoing OkHttp requests. intercept signs each request with the
 * cached access token, first fetching one if none is cached, and on a 401 or 403 reply it
 * refreshes once and retries. Tokens come from a token-exchange POST that trades the session from
 * OAuthSessionProvider for an OAuthResponse kept in mOAuthResponse. fetchSub uses the same request
 * outside the chain to obtain the subject id, and logout clears the cache.
 */
package io.wondrous.sns.oauth;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.meetme.util.Objects;
import com.meetme.util.Strings;

import io.reactivex.Single;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public class OAuthInterceptor implements Interceptor {

	private static final String TAG = OAuthInterceptor.class.getSimpleName();
	private static final String HEADER_AUTHORIZATION = "Authorization";

	private final OAuthConfig mConfig;
	private final OAuthSessionProvider mSessionProvider;
	private final Gson mGson;

	/**
	 * This is the latest token response, shared by every request through this singleton. Readers
	 * copy it to a local first. It is replaced inside the synchronized refreshOAuthToken and
	 * fetchSub, and cleared by logout.
	 */
	private OAuthResponse mOAuthResponse;

	@Inject
	public OAuthInterceptor(OAuthConfig oauthConfig, OAuthSessionProvider sessionProvider) {
		mConfig = oauthConfig;
		mSessionProvider = sessionProvider;
		mGson = new Gson();
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();

		// token requests are tagged with this class and pass through unsigned
		if (originalRequest.tag(OAuthInterceptor.class) != null)
			return chain.proceed(originalRequest);

		if (Strings.isEmpty(getToken())) {
			refreshOAuthToken(chain, getToken());
		}

		Response response = chain.proceed(signRequest(originalRequest));

		if (isUnauthorized(response.code())) {
			// The rejected response is closed first, since the chain cannot proceed again while it is open.
			response.close();
			refreshOAuthToken(chain, getToken());

			response = chain.proceed(signRequest(originalRequest));
		}
		return response;
	}

	private boolean isUnauthorized(int statusCode) {
		return (statusCode == 401 || statusCode == 403);
	}

	/**
	 * Callers pass the token they saw before waiting for the lock. If another thread replaced it
	 * meanwhile, the values differ and no second token request is made. On any exception the
	 * cached response stays as it was.
	 */
	private synchronized void refreshOAuthToken(Interceptor.Chain chain, String oldToken) {
		try {
			// get new token
			if (Objects.equals(oldToken, getToken())) {
				Response response = chain.proceed(createRequestBuilder().build());
				String responseBody = response.body().string();

				if (response.isSuccessful()) {
					mOAuthResponse = mGson.fromJson(responseBody, OAuthResponse.class);
				} else {
					OAuthErrorResponse errorResponse = mGson.fromJson(responseBody, OAuthErrorResponse.class);

					// A 400 with invalid_grant means the session was refused. The session is
					// invalidated and the exchange is tried once more with a freshly built
					// request, which reads the session again.
					if (response.code() == 400 && "invalid_grant".equals(errorResponse.getError())) {
						// invalidate the session:
						mSessionProvider.invalidateSessionToken();

						response = chain.proceed(createRequestBuilder().build());
						if (response.isSuccessful()) {
							mOAuthResponse = mGson.fromJson(response.body().string(), OAuthResponse.class);
						} else {
							response.close();
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a form POST to the base URL plus oauth/token, with the session as subject_token and
	 * the secret as Basic credentials. It throws NullPointerException when the base URL cannot be
	 * parsed or when there is no session.
	 */
	protected Request.Builder createRequestBuilder() throws NullPointerException {
		String oAuthBaseUrl = mConfig.getOAuthBaseUrl();
		HttpUrl url = HttpUrl.parse(oAuthBaseUrl);
		if (url == null) {
			throw new NullPointerException("baseUrl is null, cannot parse: " + oAuthBaseUrl);
		}
		HttpUrl tokenUrl = url.newBuilder()
				.addPathSegments("oauth/token")
				.build();
		FormBody body = new FormBody.Builder()
				.addEncoded("subject_token", Objects.requireNonNull(mSessionProvider.getSession()))
				.addEncoded("subject_token_type", "urn:ietf:params:oauth:token-type:session")
				.addEncoded("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange")
				.build();
		Request.Builder builder = new Request.Builder()
				.header(HEADER_AUTHORIZATION, "Basic " + mConfig.getOAuthSecret())
				.post(body)
				.url(tokenUrl);
		builder.tag(OAuthInterceptor.class, this);

		return builder;
	}

	public void logout() {
		mOAuthResponse = null;
	}

	public String getToken() {
		OAuthResponse oAuthResponse = mOAuthResponse;
		return oAuthResponse != null ? oAuthResponse.getAccessToken() : null;
	}

	public String getSub() {
		OAuthResponse oAuthResponse = mOAuthResponse;
		return oAuthResponse != null ? oAuthResponse.getSub() : null;
	}

	/**
	 * The Single is deferred, so the lookup and any network call run on each subscription rather
	 * than when the Single is created. A missing sub becomes an IllegalStateException error.
	 */
	public Single<String> getSubSingle(OkHttpClient okHttpClient) {
		return Single.defer(() -> {
			String sub = fetchSub(okHttpClient);

			if (sub == null) {
				return Single.error(new IllegalStateException("Unable to fetch sub."));
			} else {
				return Single.just(sub);
			}
		});
	}

	/**
	 * Returns the cached sub when present. Otherwise it runs the token request on the given client
	 * and caches the whole response, which also replaces the access token that intercept uses.
	 */
	private synchronized String fetchSub(OkHttpClient okHttpClient) {
		String sub = getSub();

		if (Strings.isEmpty(sub)) {
			try {
				Call call = okHttpClient.newCall(createRequestBuilder().build());
				Response response = FirebasePerfOkHttpClient.execute(call);
				String responseBody = response.body().string();
				mOAuthResponse = mGson.fromJson(responseBody, OAuthResponse.class);
			} catch (Exception e) {
			}

			sub = getSub();
		}

		return sub;
	}

	/**
	 * Reads the token at call time, so the retry after a refresh carries the new value.
	 */
	private Request signRequest(Request request) {
		return request.newBuilder()
				.addHeader(HEADER_AUTHORIZATION, "Bearer " + getToken())
				.build();
	}
}
