/*
 * Joins ResultListener and ProgressListener into a single abstract base type.
 */
package app.core;

public abstract class BaseCallback implements ResultListener, ProgressListener {
}
