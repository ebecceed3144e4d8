/*
 * Holds three providers and a kind number, but get always throws IllegalStateException naming the
 * kind, so none of the three providers is ever consulted.
 */
package app.core;

import javax.inject.Provider;

/**
 * MiratiaApplication's providers built from three other providers (kind 0 the profile store,
 * kind 1 the session); no caller reads either product yet, so none is built.
 */
public final class TernaryProviderFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final int kind;

    public TernaryProviderFactory(Provider first, Provider second, Provider third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        throw new IllegalStateException("No provider of kind " + kind);
    }
}
