/*
 * Abstract subtype of BaseRequest that adds no members of its own.
 */
package app.core;

public abstract class BaseEntity2 extends BaseRequest {
}
