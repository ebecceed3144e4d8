/*
 * Mutable holder for a string that is never null: both the constructor and set reject null, and
 * toString returns the raw value.
 */
package io.wondrous.sns.api.parse.config;

import com.meetme.util.Objects;

public class StringValue {

    private String mValue;

    public StringValue(String value) {
        mValue = Objects.requireNonNull(value);
    }

    public String get() {
        return mValue;
    }

    public void set(String value) {
        mValue = Objects.requireNonNull(value);
    }

    @Override
    public String toString() {
        return mValue;
    }
}
