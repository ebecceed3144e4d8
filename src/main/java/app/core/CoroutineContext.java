/*
 * Context built from keyed elements that can be looked up, folded over, combined and removed by
 * key.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {

    Object fold(Object initial, Function2 operation);

    CoroutineContextElement get(CoroutineContextKey key);

    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(CoroutineContextKey key);
}
