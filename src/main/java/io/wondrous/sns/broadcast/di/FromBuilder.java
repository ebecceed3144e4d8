package io.wondrous.sns.broadcast.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for elements that are provided by the {@link StreamServiceComponent.Builder}
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FromBuilder {
}
