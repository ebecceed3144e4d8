/*
 * Enum of three conditions: unmetered network, device idle and device charging.
 */
package app.core;

public enum NetworkType {
    NETWORK_UNMETERED,

    DEVICE_IDLE,

    DEVICE_CHARGING
}
