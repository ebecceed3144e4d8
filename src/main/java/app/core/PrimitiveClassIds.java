/*
 * Builds, once at class load, an ordered set of class IDs for the primitive number types plus
 * three extra types. Number kinds become names under the built-ins package, the extra names are
 * appended, and each name is turned into a class ID.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class PrimitiveClassIds {
    public static final LinkedHashSet primitiveClassIds;

    static {
        Iterable numberTypes = (Iterable) PrimitiveKind.NUMBER_TYPES;
        Collection destination = new ArrayList(CollectionUtils.collectionSizeOrDefault(numberTypes, 10));

        Iterator iterator = numberTypes.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            PrimitiveKind it = (PrimitiveKind) item;
            Intrinsics.checkNotNullParameter(it, "primitiveType");
            // Each number kind becomes a child of the built-ins package named by its type name.
            destination.add(BuiltInNames.BUILT_INS_PACKAGE.child(it.getTypeName()));
        }

        // The three extra names follow the number types, in first, second, third order.
        Iterable names = ListJoiner.plus(ListJoiner.plus(ListJoiner
                .plus(destination, ExtraTypeNames.firstExtraType.toQualified()), ExtraTypeNames.secondExtraType.toQualified()),
                ExtraTypeNames.thirdExtraType.toQualified());
        // A LinkedHashSet keeps list order and collapses any names that map to an equal class ID.
        destination = new LinkedHashSet();
        Iterator i = names.iterator();

        while (i.hasNext()) {
            destination.add(ClassIdFactory.fromQualifiedName((QualifiedName) i.next()));
        }

        primitiveClassIds = (LinkedHashSet) destination;
    }
}
