/*
 * Holds a mutable text string and resolves to itself, ignoring both arguments.
 */
package app.core;

public final class TextValueHolder extends LayoutNodeBase implements ValueResolver {
    public String text;

    @Override
    public final Object resolveValue(FloatSource floatSource, Object fallback) {
        return this;
    }
}
