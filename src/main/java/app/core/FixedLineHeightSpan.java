/*
 * Forces each line it spans to a fixed pixel height by rescaling the font's ascent and descent so
 * that their sum equals the rounded-up target height.
 */
package app.core;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan
  implements LineHeightSpan
{
  public final float height;
  
  public FixedLineHeightSpan(float lineHeightPx)
  {
    height = lineHeightPx;
  }
  
  public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fontMetrics)
  {
    int fontHeight = fontMetrics.descent - fontMetrics.ascent;
    // Metrics with zero or negative height are left untouched, which also keeps the ratio below
    // from dividing by zero.
    if (fontHeight <= 0) {
      return;
    }
    int targetHeight = (int)(float)Math.ceil(height);
    // The descent is scaled by target over font height; for example, descent 8 and ascent -24
    // (height 32) with a target of 40 give descent ceil(8 × 40 / 32) = 10 and ascent 10 − 40 =
    // -30.
    fontMetrics.descent = ((int)Math.ceil((double)fontMetrics.descent * (targetHeight * 1.0F / fontHeight)));
    fontMetrics.ascent = (fontMetrics.descent - targetHeight);
  }
}
