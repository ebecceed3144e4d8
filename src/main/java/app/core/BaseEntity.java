/*
 * Abstract base type that adds no members to the StringUtils it extends.
 */
package app.core;

public abstract class BaseEntity extends StringUtils {
}
