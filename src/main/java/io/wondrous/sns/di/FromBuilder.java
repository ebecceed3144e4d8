/*
 * Runtime-retained, documented injection qualifier that separates one binding of a type from
 * others.
 */
package io.wondrous.sns.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Qualifier
@Retention(value = RetentionPolicy.RUNTIME)
public @interface FromBuilder {}
