/*
 * Holds lookup tables from inset bit flags to inset kinds, and applies packed edge offsets to a
 * ValueTracker.
 */
package app.core;

public abstract class PaddingApplier {
    public static final IntKeyMap attributeMap;
    public static final InsetKind[] attributes;

    static {
        IntKeyMap map = new IntKeyMap(8);
        InsetKind.Companion.getClass();
        MaskedInsetKind statusBars = InsetKinds.statusBars;
        map.put(1, statusBars);
        MaskedInsetKind navigationBars = InsetKinds.navigationBars;
        map.put(2, navigationBars);
        MaskedInsetKind captionBar = InsetKinds.captionBar;
        map.put(4, captionBar);
        MaskedInsetKind ime = InsetKinds.ime;
        map.put(8, ime);
        MaskedInsetKind systemGestures = InsetKinds.systemGestures;
        map.put(16, systemGestures);
        MaskedInsetKind mandatorySystemGestures = InsetKinds.mandatorySystemGestures;
        map.put(32, mandatorySystemGestures);
        MaskedInsetKind tappableElement = InsetKinds.tappableElement;
        map.put(64, tappableElement);
        MaskedInsetKind displayCutout = InsetKinds.displayCutout;
        map.put(128, displayCutout);
        attributeMap = map;
        // Lists nine kinds, including waterfall, which has no bit flag in attributeMap.
        attributes = new InsetKind[]{statusBars, navigationBars, captionBar, tappableElement, systemGestures, mandatorySystemGestures, ime, InsetKinds.waterfall, displayCutout};
    }

    /**
     * j packs four 16-bit fields, from high to low: left, top, right, bottom. When sameValue
     * matches j to -1 nothing is written. Right and bottom are written as distances from i and i2.
     * Example: j = 0x0001000200030004, i = 100, i2 = 200 gives left 1, top 2, right 97, bottom
     * 196.
     */
    public static final void applyPadding(ValueTracker valueTracker, EdgeSet edges, long j, int i, int i2) {
        if (CoroutineLauncher.sameValue(j, -1L)) {
            return;
        }
        valueTracker.putWeight(edges.left(), (int) (j >>> 48));
        valueTracker.putWeight(edges.top(), (int) ((j >>> 32) & 65535));
        valueTracker.putWeight(edges.right(), i - ((int) ((j >>> 16) & 65535)));
        valueTracker.putWeight(edges.bottom(), i2 - ((int) (j & 65535)));
    }
}
