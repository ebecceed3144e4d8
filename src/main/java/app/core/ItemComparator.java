/*
 * Declares one method that takes two ComparedItem values and returns a boolean.
 */
package app.core;

public interface ItemComparator {

    boolean areItemsTheSame(ComparedItem first, ComparedItem second);
}
