/*
 * Routes one delivered value by kind. Kind 0 hands a typeface result to a binding. Kind 1 finishes
 * a pending font request and notifies every waiter. Kind 2 passes an event with a new response
 * list to a handler. Any other kind forwards the event to a listener. The type of target depends
 * on kind, and each cast relies on this pairing.
 */
package app.core;

import java.util.ArrayList;

public final class ResultDispatcher implements ItemConsumer {
   public final int kind;
   public final Object target;

   public ResultDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      switch (this.kind) {
         case 0: {
            TypefaceResult result = (TypefaceResult) value;
            // A null result is replaced by a TypefaceResult built with -3, so the binding never
            // receives null.
            TypefaceResult delivered = result == null ? new TypefaceResult(-3) : result;
            ((CcpaBinding) this.target).deliverResult(delivered);
            return;
         }
         case 1: {
            TypefaceResult result = (TypefaceResult) value;
            Object lock = FontRequestWorker.LOCK;
            ArrayList callbacks;
            int i;
            synchronized (lock) {
               ArrayMapBase pending = FontRequestWorker.PENDING_REPLIES;
               // Here target is the request key. If nobody is waiting, nothing is done.
               callbacks = (ArrayList) pending.get((String) this.target);
               if (callbacks == null) {
                  return;
               }
               // Removed while locked, so each waiter list is taken and notified once, even if
               // results arrive twice.
               pending.remove((String) this.target);
               i = 0;
            }
            // The waiting callbacks are notified outside the lock.
            for (; i < callbacks.size(); i++) {
               ((ItemConsumer) callbacks.get(i)).accept(result);
            }
            return;
         }
         case 2: {
            ResponseEvent event = (ResponseEvent) value;
            ArrayList list = new ArrayList<>();
            new ArrayList<>();
            // The handler gets a fresh, empty list wrapped as a ResponseList.
            ResponseList responses = new ResponseList(list);
            ((ResponseHandler) this.target).handle(event, responses);
            return;
         }
         default:
            ((ResponseListener) this.target).onResponse((ResponseEvent) value);
            return;
      }
   }
}
