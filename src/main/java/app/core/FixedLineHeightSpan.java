package app.core;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan
  implements LineHeightSpan
{
  public final float height;
  
  public FixedLineHeightSpan(float paramFloat)
  {
    height = paramFloat;
  }
  
  /**
   * Rescales ascent and descent so that together they span ceil(height) pixels. For example, -8/2
   * with height 15 becomes -12/3.
   */
  public final void chooseHeight(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3, int paramInt4, Paint.FontMetricsInt paramFontMetricsInt)
  {
    paramInt1 = paramFontMetricsInt.descent - paramFontMetricsInt.ascent;
    // A zero or negative font height is left unchanged, which avoids dividing by zero.
    if (paramInt1 <= 0) {
      return;
    }
    paramInt3 = (int)(float)Math.ceil(height);
    paramFontMetricsInt.descent = ((int)Math.ceil((double)paramFontMetricsInt.descent * (paramInt3 * 1.0F / paramInt1)));
    paramFontMetricsInt.ascent = (paramFontMetricsInt.descent - paramInt3);
  }
}
