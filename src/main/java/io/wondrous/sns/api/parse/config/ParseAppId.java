/*
 * Typed wrapper for the Parse application id, kept apart from other strings.
 */
package io.wondrous.sns.api.parse.config;

public class ParseAppId extends StringValue {

    public ParseAppId(String appId) {
        super(appId);
    }
}
