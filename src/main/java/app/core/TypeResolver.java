/*
 * Pairs a reflective Type with turning a PayloadSource into an Object.
 */
package app.core;

import java.lang.reflect.Type;

public interface TypeResolver {
    Type getType();

    Object deserialize(PayloadSource jsonObject);
}
