/*
 * Holds two admin permission flags read once from a config map.
 */
package io.wondrous.sns.api.parse.model;

import java.util.Map;

@SuppressWarnings("SimpleBooleanString")
public class ParseSnsLiveAdminConfigs {
    public final boolean canAdminBan;
    public final boolean canAdminDelete;

    public ParseSnsLiveAdminConfigs(Map<String, Object> configs) {
        // Only a Boolean true counts; an absent value or the string "true" gives false.
        canAdminBan = Boolean.TRUE.equals(configs.get("canAdminBan"));
        canAdminDelete = Boolean.TRUE.equals(configs.get("canAdminDelete"));
    }
}
