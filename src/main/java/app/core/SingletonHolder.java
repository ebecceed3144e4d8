package app.core;

import java.util.Collections;
import java.util.Map;

/**
 * EMPTY is built once at class load; instance is volatile so writes are visible across threads.
 */
public final class SingletonHolder {
    public static volatile SingletonHolder instance;
    public static final SingletonHolder EMPTY;

    static {
        SingletonHolder holder = new SingletonHolder();
        Map map = Collections.EMPTY_MAP;
        EMPTY = holder;
    }
}
