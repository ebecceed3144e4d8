/*
 * Holds one subscription benefit as an immutable pair of image resource and text.
 */
package app.core;

/**
 * A subscription benefit: its picture and its text.
 */
public final class BenefitItem {
    public final int imageRes;
    public final String text;

    public BenefitItem(int imageRes, String text) {
        this.imageRes = imageRes;
        this.text = text;
    }
}
