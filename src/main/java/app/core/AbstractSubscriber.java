/*
 * Base class for subscribers registered with an EmojiMetadataHolder, whose handler tracks one
 * current subscriber plus active and detached sets; subclasses supply the activation, deactivation
 * and per-item callbacks. detach removes the subscriber from the manager's subscriber set, resets
 * the handler's current slot if it points here, drops the subscriber from both handler sets and
 * calls refresh. setEnabled calls refresh only when the flag actually changes. Both methods rely
 * on outside code having set manager first.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractSubscriber {
   /**
    * Null until outside code attaches the subscriber; while null, detach does nothing and
    * setEnabled only flips the flag. detach sets it back to null.
    */
   public EmojiMetadataHolder manager;
   public SubscriberInfo info;
   public List pendingItems;
   public List currentItems;
   public SubscriberState state;
   public boolean enabled;
   public boolean active;

   public AbstractSubscriber(SubscriberInfo initialInfo, boolean enabled) {
      Intrinsics.checkNotNullParameter(initialInfo, "initialInfo");
      this.info = initialInfo;
      // Both lists start out as the same Constants.EMPTY instance.
      this.currentItems = this.pendingItems = Constants.EMPTY;
      this.state = SubscriberStates.DEFAULT;
      this.enabled = enabled;
      this.active = false;
   }

   public void onEnabled() {
   }

   public final void detach() {
      EmojiMetadataHolder manager = this.manager;
      // The removal result gates everything else, so a repeated detach, or one on a subscriber not
      // in the set, does nothing.
      if(manager != null && ((LinkedHashSet)manager.subscribers).remove(this)) {
         SubscriptionHandler handler = (SubscriptionHandler)manager.handler;
         if(this.equals(handler.current)) {
            int currentState = handler.currentState;
            SubscriberState initial = SubscriberStates.DEFAULT;
            // A currentState of -1 resets state and calls onActivate, and 1 resets state and calls
            // onEnabled. Any other value, such as 0, leaves state as it is, but the handler slot
            // is still cleared below.
            if(currentState != -1) {
               if(currentState == 1) {
                  this.state = initial;
                  this.onEnabled();
               }
            } else {
               this.state = initial;
               this.onActivate();
            }

            handler.current = null;
            handler.currentState = 0;
            handler.pending = null;
         }

         handler.activeSubscribers.remove(this);
         handler.detachedSubscribers.remove(this);
         // manager is cleared before refresh, so the handler recomputes without this subscriber.
         this.manager = null;
         handler.refresh();
      }

   }

   public final void setEnabled(boolean enabled) {
      // An unchanged value returns early, so repeated calls with the same flag never trigger a
      // refresh.
      if(this.enabled != enabled) {
         this.enabled = enabled;
         EmojiMetadataHolder manager = this.manager;
         if(manager != null) {
            SubscriptionHandler handler = (SubscriptionHandler)manager.handler;
            if(handler != null) {
               handler.refresh();
            }
         }
      }

   }

   public abstract void onActivate();

   public abstract void onDeactivate();

   public abstract void onItemAdded(SubscriptionItem item);

   public abstract void onItemRemoved(SubscriptionItem item);
}
