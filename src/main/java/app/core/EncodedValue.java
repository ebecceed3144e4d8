/*
 * Runtime retention lets the value string and the encoded flag be read by reflection.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedValue {
    String value();

    boolean encoded() default false;
}
