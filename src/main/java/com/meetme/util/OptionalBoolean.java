/*
 * A three-state flag (unset, true, false) that converts to and from Boolean, byte, Number, String
 * and arbitrary Object. The from overloads funnel into each other: Object dispatches by runtime
 * type, Number narrows to byte, and every unrecognised or null input falls back to DEFAULT.
 */
package com.meetme.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

public enum OptionalBoolean {

    DEFAULT,
    TRUE,
    FALSE
    ;

    /**
     * These are the byte codes that toByte writes and from(byte) reads back, so they round-trip.
     */
    public static final byte BYTE_VALUE_DEFAULT = 127;
    public static final byte BYTE_VALUE_TRUE = 1;
    public static final byte BYTE_VALUE_FALSE = 0;

    private static final Collection<String> TRUTHY = Arrays.asList(
            "true", "yes", "on", "enabled", "t", "1");
    private static final Collection<String> FALSEY = Arrays.asList(
            "false", "no", "off", "disabled", "f", "0");
    private static final Collection<String> DEFAULTISH = Arrays.asList("default", "");

    public boolean isTrue() {
        return this == TRUE;
    }

    public boolean isDefault() {
        return this == DEFAULT;
    }

    /**
     * Returns null for DEFAULT, so callers can tell "unset" apart from false.
     */
    public Boolean toBoolean() {
        return isDefault() ? null : isTrue();
    }

    public byte toByte() {
        switch (this) {
            case TRUE:
                return BYTE_VALUE_TRUE;
            case FALSE:
                return BYTE_VALUE_FALSE;
            default:
            case DEFAULT:
                return BYTE_VALUE_DEFAULT;
        }
    }

    /**
     * Every byte other than 1 or 0 maps to DEFAULT, including 127 and negative bytes.
     */
    public static OptionalBoolean from(byte byteValue) {
        switch (byteValue) {
            case BYTE_VALUE_TRUE:
                return TRUE;
            case BYTE_VALUE_FALSE:
                return FALSE;
            default:
                return DEFAULT;
        }
    }

    /**
     * The input is lower-cased with Locale.US and then checked against the DEFAULTISH, TRUTHY and
     * FALSEY lists in that order. For example, "Yes" and "ON" both give TRUE, and "" gives
     * DEFAULT. Any other text gives DEFAULT.
     */
    public static OptionalBoolean from(String value) {
        if (value != null) {
            if (DEFAULTISH.contains(value.toLowerCase(Locale.US))) {
                return DEFAULT;
            }
            if (TRUTHY.contains(value.toLowerCase(Locale.US))) {
                return TRUE;
            }
            if (FALSEY.contains(value.toLowerCase(Locale.US))) {
                return FALSE;
            }
            try {
                return valueOf(value);
            } catch (IllegalArgumentException e) {
                // Do nothing
            }
        }
        return DEFAULT;
    }

    /**
     * Types other than Boolean, String and Number, and null, give DEFAULT.
     */
    public static OptionalBoolean from(Object value) {
        if (value instanceof Boolean) {
            return from((Boolean) value);
        } else if (value instanceof String) {
            return from((String) value);
        } else if (value instanceof Number) {
            return from((Number) value);
        }
        return DEFAULT;
    }

    /**
     * byteValue keeps only the low 8 bits. For example, 257 narrows to 1 and gives TRUE, and 256
     * narrows to 0 and gives FALSE.
     */
    public static OptionalBoolean from(Number value) {
        return value == null ? DEFAULT : from(value.byteValue());
    }

    public static OptionalBoolean from(Boolean value) {
        return value == null ? DEFAULT : value ? TRUE : FALSE;
    }

}
