/*
 * Builds type adapters for classes annotated with @JsonAdapter by constructing the class the
 * annotation names. create returns null for unannotated types. bindAdapter accepts a constructed
 * TypeAdapter or TypeAdapterFactory and caches factories per raw type. It wraps the result as
 * null-safe when the annotation asks for that.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class JsonAdapterBinder implements TypeAdapterFactory {
    public static final NoBinder NO_BINDER = new NoBinder(0);
    public final ConstructorConstructor constructorConstructor;
    /**
     * Maps each raw type to the first factory stored for it; putIfAbsent keeps one factory per
     * class even when threads race.
     */
    public final ConcurrentHashMap adapterCache;

    static {
        new NoBinder(0);
    }

    public JsonAdapterBinder(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
        this.adapterCache = new ConcurrentHashMap();
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        JsonAdapter jsonAdapter = (JsonAdapter) typeToken.rawType.getAnnotation(JsonAdapter.class);
        if (jsonAdapter == null) {
            return null;
        }
        return bindAdapter(this.constructorConstructor, gson, typeToken, jsonAdapter, true);
    }

    public final TypeAdapter bindAdapter(ConstructorConstructor constructor, Gson gson, TypeToken typeToken, JsonAdapter jsonAdapter, boolean useCache) {
        TypeAdapter typeAdapter;
        // A fresh instance of the annotation's value class is built on every call, before the
        // cache is consulted.
        Object construct = constructor.get(new TypeToken(jsonAdapter.value()), true).construct();
        boolean nullSafe = jsonAdapter.nullSafe();
        if (construct instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter) construct;
        } else if (construct instanceof TypeAdapterFactory) {
            TypeAdapterFactory typeAdapterFactory = (TypeAdapterFactory) construct;
            if (useCache) {
                // When a factory is already cached for this raw type, that factory is used and the
                // newly built one is dropped.
                TypeAdapterFactory typeAdapterFactory2 = (TypeAdapterFactory) this.adapterCache.putIfAbsent(typeToken.rawType, typeAdapterFactory);
                if (typeAdapterFactory2 != null) {
                    typeAdapterFactory = typeAdapterFactory2;
                }
            }
            typeAdapter = typeAdapterFactory.create(gson, typeToken);
        } else {
            // Any constructed object that is neither a TypeAdapter nor a TypeAdapterFactory is
            // rejected.
            throw new IllegalArgumentException("Invalid attempt to bind an instance of " + construct.getClass().getName() + " as a @JsonAdapter for " + MainThreadHolder.typeToString(typeToken.type) + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
        }
        // A null adapter from a factory is returned as null rather than wrapped.
        return (typeAdapter == null || !nullSafe) ? typeAdapter : typeAdapter.nullSafe();
    }
}
