/*
 * Supplies two URL strings, one for the HTTP API base and one for web socket connections.
 */
package io.wondrous.sns.api.tmg;

public interface TmgApiConfig {

    String getTmgApiBaseUrl();

    String getWebSocketUrl();

}
