/*
 * Key that holds a value factory and an IndexedKey built from the given index. Every SingletonKey
 * equals every other and all share one hash code, so a hash map keeps at most one of them.
 */
package app.core;

public final class SingletonKey {
    public final ValueFactory factory;
    public final IndexedKey key;

    public SingletonKey(int i, ValueFactory factory) {
        this.factory = factory;
        int defaultKey = KeyDefaults.DEFAULT;
        this.key = new IndexedKey(i, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof SingletonKey;
    }

    @Override
    public final int hashCode() {
        return SingletonKey.class.hashCode();
    }
}
