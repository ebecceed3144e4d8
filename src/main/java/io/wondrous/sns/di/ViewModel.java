/*
 * Runtime-retained qualifier that marks view-model bindings apart from other bindings of the same
 * type.
 */
package io.wondrous.sns.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewModel {
}
