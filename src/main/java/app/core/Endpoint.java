package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares a request's method, relative path and whether it has a body.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Endpoint {
	String method();
	boolean hasBody() default false;
	String path() default "";
}
