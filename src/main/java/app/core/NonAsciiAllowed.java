/*
 * Annotation visible at runtime that carries a string value and a non-ASCII opt-in, which defaults
 * to false.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NonAsciiAllowed {
    boolean allowUnsafeNonAsciiValues() default false;

    String value();
}
