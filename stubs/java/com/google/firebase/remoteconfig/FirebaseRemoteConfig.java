// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), not the real library.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds in-app defaults and the active values. There is no Remote Config backend here: a fetch
 * succeeds with no values, so the defaults stay in force.
 */
public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    /**
     * Needs no FirebaseApp; the real one throws without it.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /**
     * Ignores the settings, which real fetches obey.
     */
    public synchronized Task<Void> fetch() {
        fetched.clear();
        return Tasks.forResult(null);
    }

    /**
     * Makes the last fetched values active; true when that changed them.
     */
    public synchronized Task<Boolean> activate() {
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized boolean getBoolean(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        // Only "true" in any case and "1" count; the SDK also accepts yes and on.
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }
}
