/*
 * Resolver factory whose result never depends on the context; instances hash the same as
 * Dimensions.EMPTY and only compare equal to other ConstantFactory objects.
 */
package app.core;

/**
 * Always resolves to {@link Dimensions#EMPTY}.
 */
public final class ConstantFactory implements ResolverFactory {

    @Override
    public Object resolve(ResolveContext context) {
        return Dimensions.EMPTY;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof ConstantFactory && Dimensions.EMPTY.equals(Dimensions.EMPTY);
    }

    @Override
    public int hashCode() {
        return Dimensions.EMPTY.hashCode();
    }
}
