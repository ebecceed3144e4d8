/*
 * Forwards a font request's result to a consumer unless cancelled: the fallback typeface on
 * failure, the fetched one on success.
 */
package app.core;

import android.graphics.Typeface;

public final class TypefaceCallback extends FontRequestCallback {
  public final TypefaceConsumer callback;
  public boolean cancelled;
  public final Typeface typeface;

  public TypefaceCallback(TypefaceConsumer callback, Typeface typeface) {
    this.typeface = typeface;
    this.callback = callback;
  }

  @Override
  public final void onTypefaceRequestFailed(int reason) {
    // cancelled is never set in this class, so delivery stops only when outside code sets it.
    if (!cancelled) {
      callback.apply(typeface);
    }
  }
  @Override
  public final void onTypefaceRetrieved(Typeface typeface1, boolean isLoadedFromFile) {
    if (!cancelled) {
      callback.apply(typeface1);
    }
  }
}
