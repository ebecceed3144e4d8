/*
 * Runtime-retained annotation carrying a string array and a flag, false by default, that allows
 * non-ASCII values.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UnsafeHeaderValues {

    String[] value();

    boolean allowUnsafeNonAsciiValues() default false;
}
