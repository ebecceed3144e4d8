/*
 * Single-method function contract mapping one object to another.
 */
package app.core;

public interface Transformer {
    public abstract Object apply(Object t);
}
