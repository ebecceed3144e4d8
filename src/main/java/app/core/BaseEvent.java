/*
 * Declares an empty abstract base type with no fields or behaviour.
 */
package app.core;

public abstract class BaseEvent {

}
