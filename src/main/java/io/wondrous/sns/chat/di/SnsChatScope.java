/*
 * Scope annotation carried by SnsChatComponent. It is retained at runtime and visible only within
 * this package.
 */
package io.wondrous.sns.chat.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@SuppressWarnings({"WeakerAccess", "unused"})
@Retention(RetentionPolicy.RUNTIME)
@Scope
@interface SnsChatScope {}
