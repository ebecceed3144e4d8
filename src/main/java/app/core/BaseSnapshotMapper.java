/*
 * Declares an abstract subclass of z67 that adds no members of its own.
 */
package app.core;

public abstract class BaseSnapshotMapper extends z67 {
}
