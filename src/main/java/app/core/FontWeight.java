/*
 * Ordered value type for a font weight from 1 to 1000, compared, hashed and tested for equality by
 * its weight alone. An out-of-range weight is reported through Logger.error, but the object is
 * still created with that value. Class setup builds the weights 100 through 900 in steps of 100,
 * exposes 400, 500, 600 and 700 as named constants, and passes all nine to Clock.registerAll.
 */
package app.core;

public final class FontWeight implements Comparable {
    public static final FontWeight Bold;
    public static final FontWeight Medium;
    public static final FontWeight Normal;
    public static final FontWeight SemiBold;
    public final int weight;

    static {
        FontWeight fontWeight = new FontWeight(100);
        FontWeight fontWeight2 = new FontWeight(200);
        FontWeight fontWeight3 = new FontWeight(300);
        Normal = new FontWeight(400);
        Medium = new FontWeight(500);
        SemiBold = new FontWeight(600);
        Bold = new FontWeight(700);
        Clock.registerAll(fontWeight, fontWeight2, fontWeight3, Normal, Medium, SemiBold, Bold, new FontWeight(800), new FontWeight(900));
    }

    public FontWeight(int i) {
        this.weight = i;
        if (!(1 <= i && i < 1001)) {
            Logger.error("Font weight can be in range [1, 1000]. Current value: " + i);
        }
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // The cast means comparing with anything other than a FontWeight throws
        // ClassCastException.
        FontWeight fontWeight = (FontWeight) obj;
        return CoreUtils.compare(this.weight, fontWeight.weight);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FontWeight) {
            return this.weight == ((FontWeight) obj).weight;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.weight;
    }

    @Override // java.lang.Object
    public final String toString() {
        return BuilderUtils.appendValue(new StringBuilder("FontWeight(weight="), this.weight, ')');
    }
}
