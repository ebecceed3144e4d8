/*
 * Builds, once at class load, a fixed set of three log keys and a KeyValidator at Level.ALL over
 * them. Instances only pass their value on to ObserverRegistry.
 */
package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public final class RepeatingKeyValidator extends ObserverRegistry {

    public static final Set allowedKeys;
    public static final KeyValidator validator;

    static {
        List keys = Arrays.asList(new LogKey[]{SourceKeyConfig.sourceKey, LogTagConfig.logTagKey, ExtraKeyConfig.extraKey});
        // The set is unmodifiable, so the keys the validator sees cannot change later.
        allowedKeys = Collections.unmodifiableSet(new HashSet(keys));

        KeyRegistryBuilder builder = new KeyRegistryBuilder();
        Set set = allowedKeys;
        // Each key ends up in exactly one of the registry's two maps, repeated or single, because
        // it is removed from the other map before it is put.
        for (LogKey key : (Set<LogKey>) set) {
            if (key == null) {
                throw new NullPointerException("key".concat(" must not be null"));
            }
            if (key.repeating) {
                if (!key.repeating) {
                    throw new IllegalArgumentException("key must be repeating");
                }
                builder.singleKeys.remove(key);
                builder.repeatedKeys.put(key, KeyRegistryBuilder.REPEATED);
            } else {
                builder.repeatedKeys.remove(key);
                builder.singleKeys.put(key, KeyRegistryBuilder.SINGLE);
            }
        }
        KeyRegistry bundle = new KeyRegistry(builder);
        validator = new KeyValidator(Level.ALL, set, bundle);
    }

    public RepeatingKeyValidator(Object value) {
        super(value);
    }
}
