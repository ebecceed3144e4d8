/*
 * Read-only getters; each implementation decides where the three values come from.
 */
package io.wondrous.sns.api.parse.config;

/**
 * Where the app's Parse server is: its application id and the URLs of the server and of its live
 * query socket.
 */
public interface ParseServerConfig {

    String getAppId();

    String getParseServer();

    String getLiveQueryServer();
}
