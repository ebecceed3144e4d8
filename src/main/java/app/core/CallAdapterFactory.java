/*
 * Abstract factory returning a TypeResolver for a type and its annotations.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public abstract class CallAdapterFactory {
    public abstract TypeResolver get(Type type, Annotation[] annotationArr);
}
