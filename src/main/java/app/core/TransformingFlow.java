/*
 * Flow that passes a transformer function and options straight to FlowBase.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class TransformingFlow extends FlowBase {
    public TransformingFlow(Function1 transformer, FlowOptions options) {
        super(transformer, options);
    }
}
