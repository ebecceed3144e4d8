/*
 * Converts colors between CIE XYZ and a second space chosen by variant. Variant 0 is CIE L*a*b*
 * relative to the white point in ComposeUtils.d50WhiteXyz. There, f maps XYZ to Lab, while d and e
 * map Lab back, with d returning X and Y packed into one long and e returning Z. Any other variant
 * limits each component to [-2, 2] and otherwise passes it through. b and a report the
 * per-component lower and upper bounds that these clamps enforce.
 */
package app.core;

import app.core.zd0;

public final class LabColorSpace extends zd0 {
	private final int variant;

  public LabColorSpace(long id, String name, int components, int variant) {
    super(id, name, components);
		this.variant = variant;
  }

  /**
   * Lower bound of a component: for variant 0 it is 0 for L (component 0) and -128 for a and b,
   * otherwise it is -2.
   */
  @Override
  public final float b(int component) {
		switch(this.variant) {
			case 0:
		    if (component == 0) {
		      return 0.0F;
		    }
    		return -128.0F;
			default:
				return -2.0F;
		}
  }

  /**
   * Upper bound matching b: for variant 0 it is 100 for L and 128 for a and b, otherwise it is 2.
   */
  @Override
  public final float a(int component) {
		switch(this.variant) {
			case 0:
    		if (component == 0) {
      		return 100.0F;
    		}
    		return 128.0F;
			default:
				return 2.0F;
		}
  }

  /**
   * Returns only Z, which for variant 0 comes from L (third) and b (fifth), with fourth not used.
   * Example: L=50 and b=0 give f=66/116≈0.569, which cubed is ≈0.184 and is then scaled by the
   * white Z.
   */
  @Override
  public final float e(float third, float fourth, float fifth) {
		switch(this.variant) {
			case 0:
				if (third < 0.0F) {
					third = 0.0F;
				}
		    if (third > 100.0F) {
		      third = 100.0F;
		    }
		    if (fifth < -128.0F) {
		      fifth = -128.0F;
		    }
		    if (fifth > 128.0F) {
		      fifth = 128.0F;
		    }

		    float f = (third + 16.0F) / 116.0F;
		    float f2 = f - fifth * 0.005F;
		    // 0.20689656 is 6/29. Above it the inverse is a cube, and below it the linear form
		    // 3·(6/29)²·(t − 4/29) applies; both give (6/29)³ at the threshold, so the curve stays
		    // continuous.
		    if (f2 > 0.20689656F) {
		      f2 *= f2 * f2;
		    }
		    else {
		      f2 = 0.12841855F * (f2 - 0.13793103F);
		    }

		    return f2 * ComposeUtils.d50WhiteXyz[2];
			default:
				if (fifth < -2.0F) {
			      fifth = -2.0F;
			    }
			    if (fifth > 2.0F) {
			      fifth = 2.0F;
			    }

			    return fifth;
		}
  }

  @Override
  public final long d(float third, float fourth, float fifth) {
		switch(this.variant) {
			case 0:
				if (third < 0.0F) {
					third = 0.0F;
				}
		    if (third > 100.0F) {
		      third = 100.0F;
		    }
		    if (fourth < -128.0F) {
		      fourth = -128.0F;
		    }
		    if (fourth > 128.0F) {
		      fourth = 128.0F;
		    }

		    float f = (third + 16.0F) / 116.0F;
		    // X adds a/500 here, where e subtracts b/200 for Z.
		    float f2 = f + fourth * 0.002F;
		    if (f2 > 0.20689656F) {
		      f2 *= f2 * f2;
		    }
		    else {
		      f2 = 0.12841855F * (f2 - 0.13793103F);
		    }
		    // Y depends on L alone. For example, L=100 gives f=1, so Y equals the white Y.
		    if (f > 0.20689656F) {
		      f *= f * f;
		    }
		    else {
		      f = 0.12841855F * (f - 0.13793103F);
		    }

		    // X goes in the high 32 bits and Y in the low 32. The 0xFFFFFFFF mask stops a Y bit
		    // pattern with its sign bit set from sign-extending over X.
		    return ((long) Float.floatToRawIntBits(f2 * ComposeUtils.d50WhiteXyz[0]) << 32 | Float.floatToRawIntBits(f * ComposeUtils.d50WhiteXyz[1]) & 0xFFFFFFFFL);
			default:
				if (third < -2.0F) {
		      third = -2.0F;
		    }
		    if (third > 2.0F) {
		      third = 2.0F;
		    }
		    if (fourth < -2.0F) {
		      fourth = -2.0F;
		    }
		    if (fourth > 2.0F) {
		      fourth = 2.0F;
		    }
		    return ((long) Float.floatToRawIntBits(third) << 32 | Float.floatToRawIntBits(fourth) & 0xFFFFFFFFL);
		}
  }

  /**
   * Converts XYZ plus alpha into this space, then hands the three results with alpha and
   * destination to Slots.encode.
   */
  @Override
  public final long f(float x, float y, float z, float alpha, zd0 destination) {
		switch(this.variant) {
			case 0:
				float xr = x / ComposeUtils.d50WhiteXyz[0];
		    float yr = y / ComposeUtils.d50WhiteXyz[1];
		    float zr = z / ComposeUtils.d50WhiteXyz[2];

		    float fx2;
		    // 0.008856452 is (6/29)³, where the cube root and the linear form 7.787·t + 4/29 both
		    // equal 6/29.
		    if (xr > 0.008856452F) {
		      fx2 = (float) Math.cbrt(xr);
		    } else {
		      fx2 = 0.13793103F + xr * 7.787037F;
		    }

		    float fy2;
		    if (yr > 0.008856452F) {
		      fy2 = (float) Math.cbrt(yr);
		    } else {
		      fy2 = 0.13793103F + yr * 7.787037F;
		    }

		    float fz2;
		    if (zr > 0.008856452F) {
		      fz2 = (float) Math.cbrt(zr);
		    } else {
		      fz2 = 0.13793103F + zr * 7.787037F;
		    }

		    // Example: XYZ equal to the white point gives a ratio of 1 for each axis, so L=100,
		    // a=0 and b=0.
		    float l = 116.0F * fy2 - 16.0F;
		    float a = 500.0F * (fx2 - fy2);
		    float b = 200.0F * (fy2 - fz2);

		    // The results are clamped to the ranges that a and b report before encoding.
		    if (l < 0.0F) {
		      l = 0.0F;
		    }
		    if (l > 100.0F) {
		      l = 100.0F;
		    }
		    if (a < -128.0F) {
		      a = -128.0F;
		    }
		    if (a > 128.0F) {
		      a = 128.0F;
		    }
		    if (b < -128.0F) {
		      b = -128.0F;
		    }
		    if (b > 128.0F) {
		      b = 128.0F;
		    }

		    return Slots.encode(l, a, b, alpha, destination);
			default:
				// Pass-through path, where each input is only limited to [-2, 2].
				if (x < -2.0F) {
			      x = -2.0F;
			    }
		    if (x > 2.0F) {
		      x = 2.0F;
		    }
		    if (y < -2.0F) {
		      y = -2.0F;
		    }
		    if (y > 2.0F) {
		      y = 2.0F;
		    }
		    if (z < -2.0F) {
		      z = -2.0F;
		    }
		    if (z > 2.0F) {
		      z = 2.0F;
		    }
		    return Slots.encode(x, y, z, alpha, destination);
		}
  }
}
