/*
 * Function that maps one input object to one output object.
 */
package app.core;

public interface ValueMapper {
    public abstract Object apply(Object input);
}
