/*
 * Single-method interface that maps one double to another, so a lambda can implement it.
 */
package app.core;

public interface ValueMapper2 {

    double mapValue(double steps);
}
