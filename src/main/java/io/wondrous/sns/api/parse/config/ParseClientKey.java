/*
 * Typed wrapper for the Parse client key string, kept apart from other strings.
 */
package io.wondrous.sns.api.parse.config;

public class ParseClientKey extends StringValue {

    public ParseClientKey(String clientKey) {
        super(clientKey);
    }
}
