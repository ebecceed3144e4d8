/*
 * Base for annotated types that renders a type as text and routes the marker interfaces'
 * nullability and attribute changes to two abstract copy methods, which subclasses implement.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public abstract class AnnotatedTypeBase extends BaseType implements TypeMarker, AnnotatedTypeMarker {
    @Override
    public BaseType markNullable(boolean nullable) {
        return withNullability(nullable);
    }

    @Override
    public BaseType withTypeAttributes(TypeAttributeSet attributes) {
        return withAttributes(attributes);
    }

    /**
     * Output is each annotation in brackets, then the constructor, then angle-bracketed arguments
     * when there are any, then ? when nullable; one annotation rendered as A, constructor List,
     * argument String and nullable give "[A] List<String>?".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Iterator it = getAnnotations().iterator();
        while (it.hasNext()) {
            TypeAnnotation next = (TypeAnnotation) it.next();
            for (String append : new String[]{"[", TypeRenderer.STANDARD.renderAnnotation(next, null), "] "}) {
                builder.append(append);
            }
        }
        builder.append(typeConstructor());
        if (!((Collection) typeArguments()).isEmpty()) {
            ListJoiner.appendJoined((Iterable) typeArguments(), builder, ", ", "<", ">", null, 112);
        }
        if (isNullableMarked()) {
            builder.append("?");
        }
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
        return result;
    }

    public abstract AnnotatedTypeBase withAttributes(TypeAttributeSet attributes);

    public abstract AnnotatedTypeBase withNullability(boolean nullable);
}
