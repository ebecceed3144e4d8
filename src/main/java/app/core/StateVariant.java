/*
 * Reads one variant element's attributes from XML: a target constraints resource id plus optional
 * width and height bounds. Bounds left as NaN are ignored, so matches accepts any size on those
 * sides. matches tests a width and height against each bound that is set.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

public final class StateVariant {
    public float widthMoreThan = Float.NaN;
    public float heightMoreThan = Float.NaN;
    public float widthLessThan = Float.NaN;
    public float heightLessThan = Float.NaN;
    /**
     * Stays -1 when the element has no constraints attribute.
     */
    public int constraintsId = -1;

    public StateVariant(Context context, XmlResourceParser xmlResourceParser) {
        // Only the attributes present in the element are visited, so unset bounds keep their NaN
        // defaults.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), Styleable.Variant);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == Styleable.Variant_constraints) {
                int resourceId = obtainStyledAttributes.getResourceId(index, this.constraintsId);
                this.constraintsId = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(this.constraintsId);
                "layout".equals(resourceTypeName);
            } else if (index == Styleable.Variant_region_heightLessThan) {
                this.heightLessThan = obtainStyledAttributes.getDimension(index, this.heightLessThan);
            } else if (index == Styleable.Variant_region_heightMoreThan) {
                this.heightMoreThan = obtainStyledAttributes.getDimension(index, this.heightMoreThan);
            } else if (index == Styleable.Variant_region_widthLessThan) {
                this.widthLessThan = obtainStyledAttributes.getDimension(index, this.widthLessThan);
            } else if (index == Styleable.Variant_region_widthMoreThan) {
                this.widthMoreThan = obtainStyledAttributes.getDimension(index, this.widthMoreThan);
            } else {
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        // Returns the TypedArray to the framework pool, so it must not be read after this.
        obtainStyledAttributes.recycle();
    }

    /**
     * Bounds are inclusive: with widthMoreThan 600, a width of 600 passes and 599 fails. A width
     * above widthLessThan, or a height outside its bounds, also fails.
     */
    public final boolean matches(float f, float f2) {
        float f3 = this.widthMoreThan;
        if (!Float.isNaN(f3) && f < f3) {
            return false;
        }
        float f4 = this.heightMoreThan;
        if (!Float.isNaN(f4) && f2 < f4) {
            return false;
        }
        float f5 = this.widthLessThan;
        if (!Float.isNaN(f5) && f > f5) {
            return false;
        }
        float f6 = this.heightLessThan;
        return Float.isNaN(f6) || !(f2 > f6);
    }
}
