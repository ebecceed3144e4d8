/*
 * A finished measurement holding width, height, headers and a content function. sendResult passes
 * a placement scope to the stored callback. The holder's node supplies the outer coordinator, and
 * the session decides whether the lookahead scope is used.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class LayoutSnapshot implements MeasureOutcome {
   public final Map headers;
   public final Function1 content;
   /**
    * Read only in sendResult, to ask whether the lookahead pass is active.
    */
   public final LayoutScope session;
   public final LayoutHolder holder;
   public final Function1 callback;
   public final int width;
   public final int height;

   public LayoutSnapshot(int width, int height, Map headers, Function1 content, LayoutScope session, LayoutHolder holder, Function1 callback) {
      this.width = width;
      this.height = height;
      this.headers = headers;
      this.content = content;
      this.session = session;
      this.holder = holder;
      this.callback = callback;
   }

   @Override
   public final Map getHeaders() {
      return this.headers;
   }

   @Override
   public final Function1 getContentHolder() {
      return this.content;
   }

   @Override
   public final int getHeight() {
      return this.height;
   }

   @Override
   public final int getWidth() {
      return this.width;
   }

   // Prefers the lookahead pass's placement scope while looking ahead, if one exists.
   @Override
   public final void sendResult() {
      TreeLayoutNode node = this.holder.node;
      Function1 callback = this.callback;
      if (this.session.isLookingAhead()) {
         LookaheadPass lookahead = ((Coordinator) node.nodes.outer).lookahead;
         if (lookahead != null) {
            callback.invoke(lookahead.placementScope);
            return;
         }
      }

      // Used when not looking ahead, and also when looking ahead but the outer coordinator has no
      // lookahead pass.
      callback.invoke(((Coordinator) node.nodes.outer).placementScope);
   }
}
