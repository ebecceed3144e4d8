package app.core;

public enum Priority {
    /**
     * Default priority level.
     */
    DEFAULT,
    /**
     * Very low priority level.
     */
    VERY_LOW,
    /**
     * Highest priority level.
     */
    HIGHEST
}
