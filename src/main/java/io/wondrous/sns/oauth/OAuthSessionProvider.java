/*
 * Supplies the session that is exchanged for OAuth tokens. Invalidation does nothing unless
 * overridden.
 */
package io.wondrous.sns.oauth;

public interface OAuthSessionProvider {

    String getSession();

    default void invalidateSessionToken() {
    }
}
