/*
 * Supplies the token endpoint's base URL and the Basic authorization secret.
 */
package io.wondrous.sns.oauth;

public interface OAuthConfig {
    String getOAuthBaseUrl();

    String getOAuthSecret();
}
