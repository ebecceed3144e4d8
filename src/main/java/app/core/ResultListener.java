package app.core;

/**
 * Observer that sets matched to true when an event carries the same SlotFactory instance, compared
 * by reference; this class never clears the flag.
 */
public final class ResultListener implements EventObserver {
    public final SlotFactory target;
    public boolean matched;

    public ResultListener(SlotFactory slotFactory) {
        this.target = slotFactory;
    }

    @Override
    public final void onEvent(EventSource event, Object obj) {
        if (obj == this.target) {
            this.matched = true;
        }
    }
}
