/*
 * Describes a component by its service keys, dependency keys, id, type and factory, and exposes
 * each key set as a read-only view. The static helpers either start a ComponentBuilder or build a
 * finished definition around an existing instance.
 */
package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Immutable component description.
 */
public final class ComponentDefinition {

    public final int id;
    public final String name;
    public final Set publicTypes;
    public final Set exportedTypes;
    public final Set dependencies;
    public final int type;
    public final ComponentFactory factory;

    /**
     * The eager argument becomes exportedTypes; each set is wrapped rather than copied, so later
     * changes to a passed set show through the view.
     */
    public ComponentDefinition(String name, Set publicTypes, Set dependencies, int id, int type, ComponentFactory factory, Set eager) {
        this.name = name;
        this.publicTypes = Collections.unmodifiableSet(publicTypes);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.id = id;
        this.type = type;
        this.factory = factory;
        this.exportedTypes = Collections.unmodifiableSet(eager);
    }

    public static ComponentBuilder builder(Class<?> type) {
        return new ComponentBuilder(type, new Class[0]);
    }

    public static ComponentBuilder builderOfInterface(ServiceKey type) {
        return new ComponentBuilder(type, new ServiceKey[0]);
    }

    /**
     * Registers the service class plus every extra interface as keys, so duplicates collapse in
     * the set, and a null interface fails the precondition check. Dependencies and exported types
     * stay empty, and id and type are 0.
     */
    public static ComponentDefinition createComponent(Object component, final Class<?> service, Class<?>... publicType) {
        final Set services = new HashSet<>();
        final Set deps = new HashSet<>();
        final Set eager = new HashSet<>();
        services.add(ServiceKey.of(service));
        for (Class<?> interfaceClass : publicType) {
            Preconditions.checkNotNull(interfaceClass, "Null interface");
            services.add(ServiceKey.of(interfaceClass));
        }
        return new ComponentDefinition(null, new HashSet<>(services), new HashSet<>(deps), 0, 0,
                new InstanceFactory(4, component), eager);
    }

    @Override
    public String toString() {
        // For example, a key set printing as [A] with id 0, type 0 and no dependencies gives
        // Component<[A]>{0, type=0, deps=[]}.
        return "Component<" + Arrays.toString(publicTypes.toArray()) + ">{" + id + ", type=" + type + ", deps=" +
                Arrays.toString(dependencies.toArray()) + "}";
    }
}
