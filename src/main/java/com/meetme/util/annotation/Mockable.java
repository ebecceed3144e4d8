/*
 * Declares an empty marker annotation with default retention and no members.
 */
package com.meetme.util.annotation;

public @interface Mockable {
}
