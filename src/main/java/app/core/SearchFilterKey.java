/*
 * Gives each text row a fixed adapter position from 0 to 12, which callers read through getValue.
 */
package app.core;

/**
 * Text rows of the search form when the race row is shown; each value is the row's position.
 */
public enum SearchFilterKey implements SearchField {
    LOCATION(0),
    MIN_AGE(1),
    MAX_AGE(2),
    MIN_HEIGHT(3),
    MAX_HEIGHT(4),
    MIN_WEIGHT(5),
    MAX_WEIGHT(6),
    RACE(7),
    /**
     * STATUS and every row after it sit one position lower in SecondaryFilterKey, where the race
     * row is absent.
     */
    STATUS(8),
    TYPE(9),
    LOOKING_FOR(10),
    LAST_ACTIVE(11),
    SIGNUP(12);

    private final int value;

    SearchFilterKey(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
