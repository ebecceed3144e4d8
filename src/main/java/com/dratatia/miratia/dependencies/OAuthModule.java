/*
 * Supplies the OAuth parts of the graph as static Dagger providers: a config that encodes client
 * credentials and derives the authorization base URL from AuthenticationManager, a session
 * provider that reads the token from a MiratiaHeadersInterceptor, an interceptor built from those
 * two, and a named OkHttpClient that carries that interceptor and a headers interceptor. The class
 * is abstract and the providers are static, so Dagger calls them without a module instance.
 */
package com.dratatia.miratia.dependencies;

import android.util.Base64;
import android.util.Log;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.di.MiratiaHeadersInterceptor;
import com.dratatia.miratia.util.AuthenticationManager;

import dagger.Provides;

import io.wondrous.sns.oauth.OAuthConfig;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.oauth.OAuthSessionProvider;

import java.nio.charset.Charset;
import java.security.cert.X509Certificate;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

@dagger.Module
public abstract class OAuthModule {

    private static final String TAG = OAuthModule.class.getSimpleName();

    @Provides
    static OAuthConfig providesOAuthConfig(final MiratiaApplication application) {
        return new OAuthConfig() {
            // Created once per OAuthConfig, so every URL lookup on one config reads the same
            // manager; each providesOAuthConfig call makes a new config and manager.
            AuthenticationManager authenticationManager = new AuthenticationManager(application);
            // Joins client id and secret with a colon, Base64 encodes the bytes in the default
            // charset, and trims the line break that Base64.DEFAULT appends.
            @Override
            public String getOAuthSecret() {

                // BASIC [client_id]:[secret]
                return Base64.encodeToString(
                        new StringBuilder().append("YOUR_CLIENT_ID").append(":").append("YOUR_CLIENT_SECRET").toString()
                                .getBytes(Charset.defaultCharset()),
                        Base64.DEFAULT).trim();
            }

            @Override
            public String getOAuthBaseUrl() {
                // A stored override for the OAuth root wins and is returned unchanged.
                String root = authenticationManager.getUrlOverride(AuthenticationManager.OAUTH_ROOT_OVERRIDE);
                if (root != null) return root;
                // Otherwise the environment name fills the %s of one of two host templates, and
                // the first template is chosen only when the name contains the marker substring.
                return String.format(authenticationManager
                                .getEnvironmentName()
                                .contains(".use1.amz.mtmetest")
                                ? "https://authorization-server.%s.example/"
                                : "https://auth-gateway.%s.example/",
                        authenticationManager.getEnvironmentName());
            }
        };
    }

    /**
     * Scoped so the component keeps one interceptor; the config and session provider it holds are
     * the ones made when it is first built.
     */
    @Singleton
    @Provides
    static OAuthInterceptor providesOAuthInterceptor(final OAuthConfig config,
                                                     final OAuthSessionProvider provider) {
        return new OAuthInterceptor(config, provider);
    }

    @Provides
    static OAuthSessionProvider providesOAuthSessionProvider(MiratiaApplication application) {
        MiratiaHeadersInterceptor headersInterceptor = new MiratiaHeadersInterceptor(application);

        // The method reference calls getMiratiaToken each time the returned provider is invoked,
        // so the token is not captured here.
        return headersInterceptor::getMiratiaToken;
    }

    /**
     * The name keeps this client binding apart from any other OkHttpClient binding.
     */
    @Named("sns-http-client")
    @Provides
    static OkHttpClient providesOkHttpClient(MiratiaApplication application,
                                             OAuthInterceptor miratiaOAuthInterceptor) {
        // Interceptors run in the order they are added: the OAuth interceptor runs first, then the
        // Miratia headers interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(miratiaOAuthInterceptor);

        // A separate MiratiaHeadersInterceptor from the one behind the session provider, though
        // both are built from the same application.
        builder.addInterceptor(new MiratiaHeadersInterceptor(application));

        return builder.build();
    }

    private static void logOkHttp(String message) {
        Log.i("OkHttp", message);
    }

    static OkHttpClient.Builder acceptAllCerts(OkHttpClient.Builder client) {
        // Create a trust manager that does not validate certificate chains
        final X509TrustManager trustAllCerts = new X509TrustManager() {
            @Override
            public void checkClientTrusted(final X509Certificate[] chain,
                                           final String authType) {
            }

            @Override
            public void checkServerTrusted(final X509Certificate[] chain,
                                           final String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };

        final TrustManager[] trustAllCertsFake = new TrustManager[]{trustAllCerts};

        // Install the all-trusting trust manager
        final SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCertsFake, null);
            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory =
                    sslContext.getSocketFactory();

            client.sslSocketFactory(sslSocketFactory, trustAllCerts);
        } catch (Exception e) {
            Log.e(TAG, "error creating SSLContext", e);
        }
        return client;
    }
}
