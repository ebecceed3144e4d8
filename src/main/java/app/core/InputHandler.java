package app.core;

/**
 * Receives input events dispatched to a node.
 */
public interface InputHandler extends BaseNode {
    default boolean isSuspended() {
        return false;
    }

    /**
     * Handles the given event for the given pass.
     *
     * @param event  the event to handle
     * @param pass   the current dispatch pass
     * @param bounds packed bounds of the receiving node
     */
    void handleEvent(InputEvent event, InputPass pass, long bounds);

    /**
     * reset and cancel both delegate to onFrame.
     */
    default void reset() {
        onFrame();
    }

    default long getFrameDuration() {
        // The flags value is unused. The result is always the default packed value.
        int flags = PackedDefaults.DEFAULT_FLAGS;
        return PackedDefaults.DEFAULT_PACKED;
    }

    void onFrame();
    default boolean isEnabled() {
        return false;
    }

    @Override
    default void cancel() {
        onFrame();
    }
}
