package io.wondrous.sns.tracking;

/**
 * Implemented by events that take device details; fillFrom checks for it.
 */
interface LogDevice<T extends Event> {
    /**
     * Device information
     *
     * @param device device details collected
     * @return fluent
     */
    T putDevice(Device device);
}
