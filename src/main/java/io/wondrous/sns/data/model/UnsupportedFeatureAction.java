package io.wondrous.sns.data.model;

import com.meetme.util.Strings;

public enum UnsupportedFeatureAction {
    /**
     * User should not be notified or provided an alternative flow.
     */
    IGNORE("ignore"),

    /**
     * User should be notified and forced out of the current flow until a more compatible state is
     * reached.
     */
    INCOMPATIBLE_STATE_SCREEN("incompatibleStateScreen"),

    ;

    private final String text;

    private UnsupportedFeatureAction(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Matching ignores case. Null, empty or unknown text falls back to IGNORE.
     */
    public static UnsupportedFeatureAction from(String text) {
        if (!Strings.isEmpty(text)) {
            for (UnsupportedFeatureAction action : values()) {
                if (action.text.equalsIgnoreCase(text)) {
                    return action;
                }
            }
        }
        return IGNORE;
    }
}
