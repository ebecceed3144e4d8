/*
 * Only two kinds, so code that switches on it needs cases for IMAGE and VIDEO.
 */
package io.wondrous.sns.data.model;

/**
 * Kind of a {@link Media}.
 */
public enum MediaType {
    IMAGE,
    VIDEO
}
