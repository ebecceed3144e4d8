/*
 * Process-wide holder for the web socket URI. A Builder collects the URI, apply stores the built
 * config in a static field, and getInstance returns it from then on.
 */
package io.wondrous.sns.api.parse.config;

import com.meetme.util.Objects;

import java.net.URI;

@Deprecated
public class GlobalConfig {

    @Deprecated
    public static Builder builder() {
        return new Builder();
    }

    @Deprecated
    public static GlobalConfig getInstance() {
        // Fails until apply has run at least once; build alone never sets the instance.
        if (null == instance) {
            throw new IllegalStateException("Global configuration is missing. Did you call GlobalConfig.builder().apply()?");
        }
        return instance;
    }

    private static GlobalConfig instance;

    private final URI mWebSocketUri;

    private GlobalConfig(URI webSocketUri) {
        mWebSocketUri = webSocketUri;
    }

    @Deprecated
    public URI getWebSocketUri() {
        return mWebSocketUri;
    }

    @Deprecated
    public static class Builder {
        private URI mWebSocketUri;

        @Deprecated
        public Builder setWebSocketUri(String webSocketUri) {
            return setWebSocketUri(URI.create(webSocketUri));
        }

        @Deprecated
        public Builder setWebSocketUri(URI webSocketUri) {
            mWebSocketUri = webSocketUri;
            return this;
        }

        @Deprecated
        public GlobalConfig apply() {
            // Each apply replaces any earlier instance, so later callers of getInstance see the
            // newest URI.
            instance = build();
            return getInstance();
        }

        @Deprecated
        public GlobalConfig build() {
            // Throws if no URI was ever set.
            return new GlobalConfig(Objects.requireNonNull(mWebSocketUri));
        }
    }
}
