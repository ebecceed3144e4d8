/*
 * Lets both text-row enums be used wherever only a row position is needed.
 */
package app.core;

/**
 * A text row of the search form; the value is the row's position in the adapter.
 */
public interface SearchField {
    int getValue();
}
