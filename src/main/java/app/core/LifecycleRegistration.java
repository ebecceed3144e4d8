/*
 * Ties a state holder to lifecycle events. On every event the holder is enabled only if the target
 * state is at least STARTED and the session policy is enabled. ON_DESTROY also detaches the holder
 * and unregisters this observer, while close() only unregisters, for removal before the owner is
 * destroyed.
 */
package app.core;

public final class LifecycleRegistration implements LifecycleEventObserver, AutoCloseable {
    public final StateHolder3 stateHolder;
    public final SessionConfig policy;
    public final ObserverRegistry registry;

    public LifecycleRegistration(StateHolder3 observer, SessionConfig config, SyncRequest request, ObserverRegistry registry2) {
        this.stateHolder = observer;
        this.policy = config;
        this.registry = registry2;
    }

    @Override
    public final void close() {
        ObserverRegistry lifecycle = this.registry;
        lifecycle.removeObserver(this);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        boolean isStarted = event.getTargetState().isAtLeast(LifecycleState.STARTED) && policy.enabled;
        AbstractSubscriber state2 = this.stateHolder;
        state2.setEnabled(isStarted);
        // Enabling is updated first, so on destroy the holder is disabled before it is detached.
        boolean isDestroyed = event == LifecycleEvent.ON_DESTROY;
        if (isDestroyed) {
            AbstractSubscriber state = this.stateHolder;
            state.detach();
            ObserverRegistry lifecycle = this.registry;
            lifecycle.removeObserver(this);
        }
    }
}
