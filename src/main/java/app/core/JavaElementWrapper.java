/*
 * Holds a JavaElement that is checked non-null at construction; toString prints the class's full
 * name, ": ", then the element.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class JavaElementWrapper implements ElementHolder {
    public final JavaElement javaElement;

    public JavaElementWrapper(JavaElement JavaElement) {
        Intrinsics.checkNotNullParameter(JavaElement, "javaElement");
        this.javaElement = JavaElement;
    }

    @Override
    public final String toString() {
        return JavaElementWrapper.class.getName() + ": " + this.javaElement;
    }
}
