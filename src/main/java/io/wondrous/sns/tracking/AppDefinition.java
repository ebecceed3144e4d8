package io.wondrous.sns.tracking;

/**
 * Describes the host app; the business id is expected to be one of the BusinessId constants.
 */
public interface AppDefinition {
    String getAppId();

    String getAppName();

    String getAppVersion();

    String getBusinessId();
}
