/*
 * Companion whose serializer method returns the shared SerializerHolder instance.
 */
package app.core;

public final class SerializerCompanion {
    public final Provider2 serializer() {
        return SerializerHolder.INSTANCE;
    }
}
