/*
 * Pairs replaceable state data with a source that is fixed at construction to the shared
 * SourceDefaults default.
 */
package app.core;

public final class StateHolder {
    public StateData data;
    public final ZeroOrOneSource source;

    public StateHolder(StateData data) {
        ZeroOrOneSource defaultSource = SourceDefaults.DEFAULT;
        this.data = data;
        this.source = defaultSource;
    }
}
