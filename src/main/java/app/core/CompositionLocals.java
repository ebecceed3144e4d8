/*
 * Declares six composition-local keys, each seeded with a default value: two built with cj0 and
 * four as StaticLocal. A helper throws when a requested local has no value. Five defaults come
 * from LocalDefaults, and secondDynamicLocal takes its default from LocalFallbacks.
 */
package app.core;

import app.core.cj0;

public abstract class CompositionLocals {
    public static final cj0 firstDynamicLocal = new cj0(LocalDefaults.firstDynamicDefault);
    public static final StaticLocal firstStaticLocal = new StaticLocal(LocalDefaults.firstStaticDefault);
    public static final cj0 secondDynamicLocal = new cj0(LocalFallbacks.secondDynamicDefault);
    public static final StaticLocal secondStaticLocal = new StaticLocal(LocalDefaults.secondStaticDefault);
    public static final StaticLocal thirdStaticLocal = new StaticLocal(LocalDefaults.thirdStaticDefault);
    public static final StaticLocal fourthStaticLocal = new StaticLocal(LocalDefaults.fourthStaticDefault);

    /**
     * Always throws IllegalStateException with the local's name in the message and never returns
     * normally.
     */
    public static final void reportMissing(String str) {
        throw new IllegalStateException(("CompositionLocal " + str + " not present").toString());
    }
}
