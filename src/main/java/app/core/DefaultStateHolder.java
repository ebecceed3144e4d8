/*
 * Abstract holder of one static AtomicReference that starts out holding CoreUtils.helperLock.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DefaultStateHolder {

    public final static AtomicReference<Object> INITIAL_STATE = new AtomicReference<>(CoreUtils.helperLock);

}
