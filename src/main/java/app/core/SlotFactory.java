/*
 * Single-method factory that turns a parent context, scope and options into a ListenerBase.
 */
package app.core;

public interface SlotFactory {

  ListenerBase create(long parentCtx, SlotScope scope, SlotOptions options);
}
