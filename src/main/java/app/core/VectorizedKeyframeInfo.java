/*
 * Value pair of a vector value and an easing curve for a keyframe, with equality over both and a
 * text form that always reports arc mode 0.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class VectorizedKeyframeInfo {
    public final VectorValue vectorValue;
    public final EasingCurve easing;

    public VectorizedKeyframeInfo(VectorValue vectorValue, EasingCurve easing) {
        this.vectorValue = vectorValue;
        this.easing = easing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VectorizedKeyframeInfo)) {
            return false;
        }
        VectorizedKeyframeInfo vectorizedKeyframeInfo = (VectorizedKeyframeInfo) obj;
        if (Intrinsics.areEqual(this.vectorValue, vectorizedKeyframeInfo.vectorValue) && Intrinsics.areEqual(this.easing, vectorizedKeyframeInfo.easing)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Vector hash times 31 plus easing hash, times 31, plus the hash of 0, which is 0; hashes
        // 2 and 3 give 2015.
        return Integer.hashCode(0) + ((this.easing.hashCode() + (this.vectorValue.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=" + this.vectorValue + ", easing=" + this.easing + ", arcMode=ArcMode(value=0))";
    }
}
