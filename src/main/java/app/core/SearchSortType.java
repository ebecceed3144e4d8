/*
 * Gives each switch row a fixed position from 0 to 2, read through getValue; unlike the text rows,
 * it implements no shared interface.
 */
package app.core;

/**
 * Switch rows of the search form; each value is the row's position.
 */
public enum SearchSortType {
    PHOTOS_ONLY(0),
    ONLINE_ONLY(1),
    TRAVELING(2);

    private final int value;

    SearchSortType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
