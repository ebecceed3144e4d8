/*
 * Chain stage that builds a further stage from a context, a scope id and a buffer policy.
 */
package app.core;

public interface ScopedChainFactory extends ChainStage {

    public abstract ChainStage chain(ExecutionContext context, int scopeId, BufferPolicy tag);
}
