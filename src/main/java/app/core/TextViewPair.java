/*
 * Immutable holder for two TextView references, kept as first and second.
 */
package app.core;

import android.widget.TextView;

public final class TextViewPair {
   public final TextView first;
   public final TextView second;

   public TextViewPair(TextView first, TextView second) {
      this.first = first;
      this.second = second;
   }
}
