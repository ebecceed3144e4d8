/*
 * Immutable value that places one paragraph within a larger text: its character range, its line
 * range and its vertical top and bottom. toRelativeIndex maps an index in the whole text into the
 * paragraph's own index space. equals, hashCode and toString cover all seven fields.
 */
package app.core;

public final class ParagraphInfo {
    public final int endIndex;
    public final int endLineIndex;
    public final Paragraph paragraph;
    public final int startIndex;
    public final int startLineIndex;
    public final float top;
    public final float bottom;

    public ParagraphInfo(Paragraph paragraph, int i, int i2, int i3, int i4, float f, float f2) {
        this.paragraph = paragraph;
        this.startIndex = i;
        this.endIndex = i2;
        this.startLineIndex = i3;
        this.endLineIndex = i4;
        this.top = f;
        this.bottom = f2;
    }

    /**
     * Clamps the index through MathUtil.clamp with startIndex and endIndex as bounds, then
     * subtracts startIndex. With start 10 and end 25, an index of 30 gives 15, 5 gives 0, and 12
     * gives 2.
     */
    public final int toRelativeIndex(int i) {
        int i2 = this.startIndex;
        return MathUtil.clamp(i, i2, this.endIndex) - i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParagraphInfo)) {
            return false;
        }
        ParagraphInfo paragraphInfo = (ParagraphInfo) obj;
        // top and bottom are compared with Float.compare, so NaN equals NaN and 0.0f differs from
        // -0.0f. This matches the Float.hashCode values used in hashCode.
        return this.paragraph.equals(paragraphInfo.paragraph) && this.startIndex == paragraphInfo.startIndex && this.endIndex == paragraphInfo.endIndex && this.startLineIndex == paragraphInfo.startLineIndex && this.endLineIndex == paragraphInfo.endLineIndex && Float.compare(this.top, paragraphInfo.top) == 0 && Float.compare(this.bottom, paragraphInfo.bottom) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.bottom) + CollectionUtils2.combineFloat(CollectionUtils2.combine(this.endLineIndex, CollectionUtils2.combine(this.startLineIndex, CollectionUtils2.combine(this.endIndex, CollectionUtils2.combine(this.startIndex, this.paragraph.hashCode() * 31, 31), 31), 31), 31), this.top, 31);
    }

    public final String toString() {
        return "ParagraphInfo(paragraph=" + this.paragraph + ", startIndex=" + this.startIndex + ", endIndex=" + this.endIndex + ", startLineIndex=" + this.startLineIndex + ", endLineIndex=" + this.endLineIndex + ", top=" + this.top + ", bottom=" + this.bottom + ")";
    }
}
