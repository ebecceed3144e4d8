/*
 * EMPTY is created once at class load; the volatile instance field starts null.
 */
package app.core;

public final class SingletonHolder {
    public static volatile SingletonHolder instance;
    public static final SingletonHolder EMPTY;

    static {
        SingletonHolder holder = new SingletonHolder();
        EMPTY = holder;
    }
}
