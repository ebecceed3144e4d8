/*
 * Hands insets to the view's dispatchApplyWindowInsets and returns whatever insets that call gives
 * back.
 */
package app.core;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
   public static WindowInsets dispatchInsets(View view, WindowInsets insets) {
      int level = InsetsSupport.apiLevel;
      return view.dispatchApplyWindowInsets(insets);
   }
}
