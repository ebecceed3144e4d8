/*
 * Typed wrapper for the Parse live query URI string.
 */
package io.wondrous.sns.api.parse.config;

public class ParseLiveQueryUri extends StringValue {

    public ParseLiveQueryUri(String uri) {
        super(uri);
    }
}
