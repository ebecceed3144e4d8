package io.wondrous.sns.data.parse.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the name of the social network the SDK runs for.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SocialNetwork {
}
