/*
 * Gives empty defaults so implementers override only the callback they need.
 */
package app.core;

public interface ChangeListener extends FrameObserver, EventNode {
   @Override
   default void onFrame(long time) {
   }

   default void onEvent(NodeEvent event) {
   }
}
