/*
 * Leading margin span that reserves no margin and, when drawing the last line of an ellipsized
 * layout, shifts the canvas along x by the ellipsis width plus its start offset.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;
import kotlin.jvm.internal.Intrinsics;

public final class EllipsizedLeadingMarginSpan implements LeadingMarginSpan {
   @Override
   public final int getLeadingMargin(boolean first) {
      return 0;
   }

   @Override
   public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
      if (layout != null && paint != null) {
         // Only the line holding start is checked, and only when it is the layout's last line and
         // has ellipsized characters.
         int line = layout.getLineForOffset(start);
         if (line == layout.getLineCount() - 1) {
            ThreadLocal cache = PaintCache.threadLocal;
            if (layout.getEllipsisCount(line) > 0) {
               float offset = Clock.ellipsisStartOffset(layout, line, paint);
               float shift = Clock.ellipsisWidth(layout, line, paint) + offset;
               if (shift == 0.0F) {
                  return;
               }

               Intrinsics.checkNotNull(canvas);
               canvas.translate(shift, 0.0F);
            }
         }

      }
   }
}
