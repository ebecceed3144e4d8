package app.core;

/**
 * Flow that applies a transform through FlowBase.
 */
public final class TransformingFlow extends FlowBase {
    public TransformingFlow(AlertTransform transformer, FlowOptions options) {
        super(transformer, options);
    }
}
