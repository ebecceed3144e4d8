/*
 * Named feature constants that carry a label and a print style. FOLD and HINGE share style 1, and
 * FULL and NONE share style 0. getValue never returns a value; it always throws with the label.
 * The int-only constructor leaves the label null, so printing kinds 0, 1 and 5 then shows "null".
 */
package app.core;

public final class FoldingFeatureType implements ValueProvider {
   public static final FoldingFeatureType FOLD = new FoldingFeatureType("FOLD", 1);
   public static final FoldingFeatureType FULL = new FoldingFeatureType("FULL", 0);
   public static final FoldingFeatureType HINGE = new FoldingFeatureType("HINGE", 1);
   public static final FoldingFeatureType NONE = new FoldingFeatureType("NONE", 0);
   public String label;
   public final int kind;

   public FoldingFeatureType(int kind) {
      this.kind = kind;
   }

   @Override
   public Object getValue() {
      // Always throws, so callers must treat these constants as markers rather than value holders.
      throw new ValueException(this.label);
   }

   // Kinds 0 and 1 print the bare label, kind 5 wraps it in angle brackets.
   @Override
   public String toString() {
      switch (this.kind) {
         case 0:
            return this.label;
         case 1:
            return this.label;
         case 2:
         case 3:
         case 4:
         default:
            // Kinds 2 to 4 and every unlisted kind fall back to Object's class-and-hash text.
            return super.toString();
         case 5:
            return Bits.appendWithSuffix(new StringBuilder("<"), this.label, '>');
      }
   }

   public FoldingFeatureType(String label, int kind) {
      this.kind = kind;
      this.label = label;
   }
}
