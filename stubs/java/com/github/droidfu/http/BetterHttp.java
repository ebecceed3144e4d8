// Stand-in for the droid-fu library (com.github.droidfu), not the real library.
package com.github.droidfu.http;

import org.apache.http.HttpEntity;

/**
 * Factory for the HTTP requests the web services send. Nothing goes out until
 * {@link BetterHttpRequest#send()}.
 */
public final class BetterHttp {

    private BetterHttp() {
    }

    public static BetterHttpRequest get(String url) {
        return new BetterHttpRequest("GET", url, null);
    }

    public static BetterHttpRequest post(String url, HttpEntity entity) {
        return new BetterHttpRequest("POST", url, entity);
    }

    public static BetterHttpRequest put(String url, HttpEntity entity) {
        return new BetterHttpRequest("PUT", url, entity);
    }

    public static BetterHttpRequest delete(String url) {
        return new BetterHttpRequest("DELETE", url, null);
    }
}
