/*
 * Holds a tracking event as one map of properties: the constructor records the event name and
 * creation time, and fillFrom adds business id, build type and, for subclasses implementing LogApp
 * or LogDevice, app and device details. Subclass fields that are not top-level go into a nested
 * Payload, created on first use under the "payload" key. The copy helpers return the self type T,
 * so subclasses can chain them when carrying values over from another event.
 */
package io.wondrous.sns.tracking;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import io.wondrous.sns.SnsAppSpecifics;

import java.util.Map;

import static com.meetme.util.Objects.requireNonNull;

public abstract class Event<T extends Event> implements Properties {

    private static final String KEY_EVENT = "event";
    private static final String KEY_BUSINESS_ID = "business";

    private Map<String, Object> properties = new ArrayMap<>();

    protected Event(@NonNull String name) {
        put(KEY_EVENT, requireNonNull(name, "name is required"));
        put("eventTime", System.currentTimeMillis());
    }

    /**
     * getBusinessId fails until a business id is stored, which this method does; a null business
     * id is refused by put's requireNonNull.
     */
    public void fillFrom(SnsAppSpecifics appSpecifics) {
        AppDefinition appDefinition = appSpecifics.getAppDefinition();
        put(KEY_BUSINESS_ID, appDefinition.getBusinessId());
        put("type", appSpecifics.isDebugging() ? "internal" : "release");
        if (this instanceof LogApp) {
            App app = new App(
                    appDefinition.getAppName(),
                    appDefinition.getAppVersion(),
                    appDefinition.getAppId()
            );
            ((LogApp) this).putApp(app);
        }
        if (this instanceof LogDevice) {
            Device device = new Device(
                    "android", // platform
                    "android " + Build.VERSION.RELEASE, // OsVersion
                    Build.BRAND, // Brand
                    Build.MODEL // Model
            );
            ((LogDevice) this).putDevice(device);
        }
    }

    public String getEventName() {
        return requireNonNull((String) properties.get(KEY_EVENT), "Missing event name");
    }

    public String getBusinessId() {
        return requireNonNull((String) properties.get(KEY_BUSINESS_ID), "Missing businessId");
    }

    @Override
    public void put(String key, Object value) {
        properties.put(requireNonNull(key), requireNonNull(value));
    }

    /**
     * Copies one top-level property from another event only when it is present, so an absent key
     * leaves this event's own value unchanged.
     */
    protected final T copy(Event event, String key) {
        Object o = event.properties.get(key);
        if (o != null) {
            put(key, o);
        }
        return (T) this;
    }

    /**
     * Writes to the map directly because the freshly created Payload is known to be non-null.
     */
    private Payload getPayload() {
        Payload payload = (Payload) properties.get("payload");
        if (payload == null) {
            payload = new Payload();
            properties.put("payload", payload);
        }
        return payload;
    }

    void putPayload(String key, Object value) {
        getPayload().put(key, value);
    }

    final T copyPayload(Event event, String key) {
        return copyPayload(event, key, key);
    }

    /**
     * Reading the source's payload through getPayload adds an empty payload to the source event if
     * it had none.
     */
    final T copyPayload(Event event, String key, String targetKey) {
        final Object o = event.getPayload().getProperties().get(key);
        if (o != null) {
            putPayload(targetKey, o);
        }
        return (T) this;
    }

    public void copyPayload(Event event) {
        // stub, for copying payload from events
    }

    @Override
    public String toString() {
        return "Event{" +
                properties +
                '}';
    }

    /**
     * Returns the backing map itself, so changes made through it alter this event.
     */
    @Override
    public Map<String, Object> getProperties() {
        return properties;
    }
}
