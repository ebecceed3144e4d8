/*
 * Implementations supply name(), and getName only delegates to it, so both always return the same
 * value.
 */
package io.wondrous.sns.data.model;

/**
 * The social network (app) that a user belongs to, known by its name.
 */
public interface SnsSocialNetwork {

    String name();

    /**
     * Same as {@link #name()}, read as a property from Kotlin.
     */
    default String getName() {
        return name();
    }
}
