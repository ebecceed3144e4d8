/*
 * A color space whose forward conversion goes XYZ, then a matrix, then a per-channel cube root,
 * then a second matrix, giving lightness and two opponent components. The reverse runs the
 * inverted matrices with cubing. The four matrices are static and built once at class load, so
 * every instance shares them. Lightness is limited to 0 to 1 and the other two components to -0.5
 * to 0.5, and the inverse paths clamp their input to those ranges first.
 */
package app.core;

public final class XyzColorSpace extends AbstractColorSpace {
   /**
    * Each matrix is read column-major: output i, input j is at index i + 3j. For example, the
    * first output is m[0]·x + m[3]·y + m[6]·z.
    */
   public static final float[] xyzMatrix;
   public static final float[] rgbMatrix;
   public static final float[] inverseXyzMatrix;
   public static final float[] inverseRgbMatrix;

   static {
      // The fixed matrix is multiplied with a chromatic adaptation between the two given reference
      // vectors, computed with the shared adaptation matrix.
      float[] adaptation = (float[]) MatrixHolder.colorMatrixHolder.value;
      xyzMatrix = ColorMath.multiply3x3(new float[]{0.818933F, 0.032984544F, 0.0482003F, 0.36186674F, 0.9293119F, 0.26436627F, -0.12885971F, 0.03614564F, 0.6338517F}, ColorMath.chromaticAdaptation(adaptation, new float[]{0.964212F, 1.0F, 0.8251883F}, new float[]{0.95042855F, 1.0F, 1.0889004F}));
      rgbMatrix = new float[]{0.21045426F, 1.9779985F, 0.025904037F, 0.7936178F, -2.4285922F, 0.78277177F, -0.004072047F, 0.4505937F, -0.80867577F};
      // Inverses are computed once here and reused by computeLuminance and toPackedLong.
      inverseXyzMatrix = ColorMath.inverse3x3(xyzMatrix);
      inverseRgbMatrix = ColorMath.inverse3x3(rgbMatrix);
   }

   public XyzColorSpace(long model, String name, int id) {
      super(model, name, id);
   }

   @Override
   public final float getMaxValue(int component) {
      float value;
      // Component 0 is lightness, ranging from 0 to 1; components 1 and 2 range from -0.5 to 0.5,
      // matching the inverse paths' clamps.
      if (component != 0) {
         value = 0.5F;
      } else {
         value = 1.0F;
      }

      return value;
   }

   @Override
   public final float getMinValue(int component) {
      float value;
      if (component != 0) {
         value = -0.5F;
      } else {
         value = 0.0F;
      }

      return value;
   }

   // Projects through both matrices with a cube root in between, then packs the result with alpha.
   @Override
   public final long convertTo(float x, float y, float z, float alpha, AbstractColorSpace colorSpace) {
      // Example: x = y = z = 0 makes every product 0, each cube root 0, and the packed result (0,
      // 0, 0, alpha).
      float[] xyz = XyzColorSpace.xyzMatrix;
      float l1 = xyz[0] * x;
      float l2 = xyz[3] * y + l1;
      float lValue = xyz[6] * z + l2;
      float m1 = xyz[1] * x;
      float m2 = xyz[4] * y + m1;
      float mValue = xyz[7] * z + m2;
      float s1 = xyz[2] * x;
      float s2 = xyz[5] * y + s1;
      float sValue = xyz[8] * z + s2;
      float lRoot = NumberHelpers.cbrt(lValue);
      float mRoot = NumberHelpers.cbrt(mValue);
      float sRoot = NumberHelpers.cbrt(sValue);
      float[] rgb = XyzColorSpace.rgbMatrix;
      float lab1 = rgb[0] * lRoot;
      float lab2 = rgb[3] * mRoot + lab1;
      float lightness = rgb[6] * sRoot + lab2;
      float a1 = rgb[1] * lRoot;
      float a2 = rgb[4] * mRoot + a1;
      float aValue = rgb[7] * sRoot + a2;
      float b1 = rgb[2] * lRoot;
      float b2 = rgb[5] * mRoot + b1;
      return SlotBase.packColor(lightness, aValue, rgb[8] * sRoot + b2, alpha, colorSpace);
   }

   // Third component of the inverse conversion: clamp, inverse-project, cube, project again.
   @Override
   public final float computeLuminance(float lightness, float a, float b) {
      if (lightness < 0.0F) {
         lightness = 0.0F;
      }
      if (lightness > 1.0F) {
         lightness = 1.0F;
      }
      if (a < -0.5F) {
         a = -0.5F;
      }
      // clampedB starts at the upper limit and is overwritten only when b is not above 0.5. For
      // example, b = 0.7 stays at 0.5, b = 0.2 becomes 0.2 and b = -0.9 becomes -0.5.
      float clampedB = 0.5F;
      if (a > 0.5F) {
         a = 0.5F;
      }
      if (b < -0.5F) {
         b = -0.5F;
      }
      // A NaN b fails every comparison and so passes through unclamped.
      if (!(b > 0.5F)) {
         clampedB = b;
      }
      float[] inverseRgb = XyzColorSpace.inverseRgbMatrix;
      float l1 = inverseRgb[0] * lightness;
      float l2 = inverseRgb[3] * a + l1;
      float lPrime = inverseRgb[6] * clampedB + l2;
      float m1 = inverseRgb[1] * lightness;
      float m2 = inverseRgb[4] * a + m1;
      float mPrime = inverseRgb[7] * clampedB + m2;
      float s1 = inverseRgb[2] * lightness;
      float s2 = inverseRgb[5] * a + s1;
      float sPrime = inverseRgb[8] * clampedB + s2;
      float[] inverseXyz = XyzColorSpace.inverseXyzMatrix;
      // Only the third column of the inverse matrix is used, since only this single component is
      // returned.
      float z1 = inverseXyz[2] * (lPrime * lPrime * lPrime);
      float z2 = inverseXyz[5] * (mPrime * mPrime * mPrime) + z1;
      return inverseXyz[8] * (sPrime * sPrime * sPrime) + z2;
   }

   // Same conversion for the first two components; x goes in the high 32 bits, y in the low 32 bits.
   @Override
   public final long toPackedLong(float lightness, float a, float b) {
      if (lightness < 0.0F) {
         lightness = 0.0F;
      }
      if (lightness > 1.0F) {
         lightness = 1.0F;
      }
      if (a < -0.5F) {
         a = -0.5F;
      }
      // Same clamping as computeLuminance, so both methods agree on out-of-range input.
      float clampedB = 0.5F;
      if (a > 0.5F) {
         a = 0.5F;
      }
      if (b < -0.5F) {
         b = -0.5F;
      }
      if (!(b > 0.5F)) {
         clampedB = b;
      }
      float[] inverseRgb = XyzColorSpace.inverseRgbMatrix;
      float l1 = inverseRgb[0] * lightness;
      float l2 = inverseRgb[3] * a + l1;
      float lPrime = inverseRgb[6] * clampedB + l2;
      float m1 = inverseRgb[1] * lightness;
      float m2 = inverseRgb[4] * a + m1;
      float mPrime = inverseRgb[7] * clampedB + m2;
      float s1 = inverseRgb[2] * lightness;
      float s2 = inverseRgb[5] * a + s1;
      float sPrime = inverseRgb[8] * clampedB + s2;
      float lCubed = lPrime * lPrime * lPrime;
      float mCubed = mPrime * mPrime * mPrime;
      float sCubed = sPrime * sPrime * sPrime;
      float[] inverseXyz = XyzColorSpace.inverseXyzMatrix;
      float x1 = inverseXyz[0] * lCubed;
      float x2 = inverseXyz[3] * mCubed + x1;
      float x = inverseXyz[6] * sCubed + x2;
      float y1 = inverseXyz[1] * lCubed;
      float y2 = inverseXyz[4] * mCubed + y1;
      float y = inverseXyz[7] * sCubed + y2;
      // Raw bits keep every float pattern, including NaN payloads. The mask stops a negative y's
      // sign extension from overwriting x in the high half.
      long xBits = Float.floatToRawIntBits(x);
      return Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32;
   }
}
