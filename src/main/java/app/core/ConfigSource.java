/*
 * Lookup contract: membership, full map, single value, and controller resolution.
 */
package app.core;

import java.util.Map;

public interface ConfigSource {
    boolean contains(Object obj);

    Map getAll();

    Object lookup(String str);

    ViewPagerController resolve(String str, ValueProvider valueProvider);
}
