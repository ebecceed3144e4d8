/*
 * Exposes one value and shares one IndexedConverter across every implementation.
 */
package app.core;

public interface ValueHolder {

    public static final IndexedConverter DEFAULT_CONVERTER = new IndexedConverter(18);

    Object getValue();
}
