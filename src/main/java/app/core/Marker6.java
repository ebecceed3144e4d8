/*
 * Annotation with no members; having no @Retention, it is kept in class files but not at runtime.
 */
package app.core;

public @interface Marker6 {
}
