/*
 * Resolves a type reference through its constructor alone, so subclasses implement only
 * resolveFor; also exposes a shared FontLock built with 29.
 */
package app.core;

public abstract class ContextResolver extends Substitution {
    public static final FontLock DEFAULT_FACTORY = new FontLock(29);

    public abstract Projection resolveFor(TypeConstructor constructor);

    @Override
    public final Projection resolve(TypeRef typeKey) {
        return resolveFor(typeKey.getConstructor());
    }
}
