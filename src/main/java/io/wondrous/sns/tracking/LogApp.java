package io.wondrous.sns.tracking;

/**
 * Implemented by events that take app details; fillFrom checks for it.
 */
interface LogApp<T extends Event> {
    /**
     * App information
     *
     * @param app app details collected
     * @return fluent
     */
    T putApp(App app);
}
