/*
 * Groups listeners under integer keys, creating each key's set on first use and wrapping every
 * listener in a WeakReference so that registration alone does not keep it reachable.
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public final class ListenerRegistry {

    public HashMap listeners = new HashMap();

    public final void register(int key, RegistryListener listener) {
        HashMap map = this.listeners;
        HashSet set = (HashSet) map.get(key);
        if (set == null) {
            set = new HashSet();
            map.put(key, set);
        }
        // WeakReference does not override equals, so registering the same listener twice adds two
        // entries.
        set.add(new WeakReference(listener));
    }
}
