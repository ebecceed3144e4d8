/*
 * Typed wrapper for the Parse server URL, which the host interceptor reads on each request.
 */
package io.wondrous.sns.api.parse.config;

public class ParseServerUrl extends StringValue {

    public ParseServerUrl(String url) {
        super(url);
    }
}
