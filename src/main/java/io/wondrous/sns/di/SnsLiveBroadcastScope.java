/*
 * Dagger scope: bindings carrying it are shared within one SnsLiveBroadcastComponent instance.
 */
package io.wondrous.sns.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface SnsLiveBroadcastScope {
}
