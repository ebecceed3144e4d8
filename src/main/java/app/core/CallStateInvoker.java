/*
 * Holds the arguments for one Dialog.launch call and replays them each time it is invoked with a
 * composer. The same launch can therefore run again with the values captured at construction.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class CallStateInvoker implements Function2 {
   public final ValueProvider callback;
   public final Modifier2 maxHeight;
   public final boolean enabled;
   public final SessionContext onClose;
   public final SlotFactory onNavigateBack;
   public final CallScope modifier;

   public CallStateInvoker(int flags, CallScope modifier, ValueProvider callback, SessionContext onClose, Modifier2 maxHeight, SlotFactory onNavigateBack, boolean enabled) {
      this.callback = callback;
      this.maxHeight = maxHeight;
      this.enabled = enabled;
      this.onClose = onClose;
      this.onNavigateBack = onNavigateBack;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      // The first argument must be a Composer; any other type fails with a ClassCastException.
      Composer composer = (Composer) composerArg;
      ((Number) changed).intValue();
      int changedFlags = ErrorPlugins.message(1572913);
      Dialog.launch(changedFlags, this.modifier, this.callback, composer, this.onClose, this.maxHeight, this.onNavigateBack, this.enabled);
      return Unit.INSTANCE;
   }
}
