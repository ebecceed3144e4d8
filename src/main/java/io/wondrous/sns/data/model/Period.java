/*
 * Groups three String constants, each equal to its own name. With SOURCE retention the annotation
 * leaves nothing in class files.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Period {

    String WEEK = "WEEK";
    String PREVIOUS_WEEK = "PREVIOUS_WEEK";
    String ALL = "ALL";
}
