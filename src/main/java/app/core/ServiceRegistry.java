/*
 * Lookup interface for components by ServiceKey; Class-based overloads convert via ServiceKey.of
 * and delegate, so implementers only supply the three abstract methods.
 */
package app.core;

import java.util.Set;

public interface ServiceRegistry {
    default Object get(Class service) {
        return get(ServiceKey.of(service));
    }

    default ComponentProvider getProvider(Class service) {
        return getProvider(ServiceKey.of(service));
    }

    default Set setOf(ServiceKey serviceKey) {
        return (Set) setOfProvider(serviceKey).get();
    }

    default Object get(ServiceKey serviceKey) {
        ComponentProvider provider = getProvider(serviceKey);
        // An unregistered key gives null rather than an exception.
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    Deferred getDeferred(ServiceKey serviceKey);

    ComponentProvider setOfProvider(ServiceKey serviceKey);

    ComponentProvider getProvider(ServiceKey serviceKey);
}
