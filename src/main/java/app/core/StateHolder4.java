/*
 * Holds one shared mutable state, created once at class load from StateSeed(0).
 */
package app.core;

public abstract class StateHolder4 implements StateOwner {
    public static final MutableStateValue initialState = Logger3.mutableStateOf(new StateSeed(0));
}
