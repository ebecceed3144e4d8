/*
 * Each value is one less than the same row's value in SearchFilterKey; for example, STATUS is 7
 * here and 8 there.
 */
package app.core;

/**
 * Text rows of the search form without the race row: the rows after it move up one position.
 */
public enum SecondaryFilterKey implements SearchField {
    STATUS(7),
    TYPE(8),
    LOOKING_FOR(9),
    LAST_ACTIVE(10),
    SIGNUP(11);

    private final int value;

    SecondaryFilterKey(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
