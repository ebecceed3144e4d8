/*
 * Contract for rendering a payload into a slot and dispatching events.
 */
package app.core;

public interface SlotRenderer  {
    void render(Object payload, SlotOwner owner, Composer composer, int mask);
    void dispatch(Object event);
}
