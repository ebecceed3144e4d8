/*
 * Builds, once at class load, fixed lookup tables that pair eight built-in property names with the
 * JVM method names used for them, such as Map.keys with keySet and Enum.ordinal with ordinal.
 * signatureMap is the primary table from qualified name to JVM name. The other three fields are
 * derived from it in the static block, so adding a pair to the array updates them all.
 */
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public abstract class BuiltinMethodMappings {
    public static final Object signatureMap;
    public static final LinkedHashMap namesByOwner;
    public static final Set mappedFqNames;
    public static final Set mappedFqNameList;

    static {
        // The array size must match the number of pairs filled in below; each pair is (qualified
        // property name, JVM name).
        ValuePair[] pairs = new ValuePair[8];
        RawQualifiedName enumName = BuiltinNames.ENUM;
        QualifiedName enumNameProperty = enumName.child(SimpleName.identifier("name")).toSafe();
        SimpleName name = SimpleName.identifier("name");
        pairs[0] = new ValuePair(enumNameProperty, name);
        QualifiedName enumOrdinal = enumName.child(SimpleName.identifier("ordinal")).toSafe();
        SimpleName ordinal = SimpleName.identifier("ordinal");
        pairs[1] = new ValuePair(enumOrdinal, ordinal);
        QualifiedName collectionSize = BuiltinNames.COLLECTION.child(SimpleName.identifier("size"));
        SimpleName size = SimpleName.identifier("size");
        pairs[2] = new ValuePair(collectionSize, size);
        QualifiedName mapName = BuiltinNames.MAP;
        QualifiedName mapSize = mapName.child(SimpleName.identifier("size"));
        SimpleName size2 = SimpleName.identifier("size");
        pairs[3] = new ValuePair(mapSize, size2);
        QualifiedName charSequenceLength = BuiltinNames.CHAR_SEQUENCE.child(SimpleName.identifier("length")).toSafe();
        SimpleName length = SimpleName.identifier("length");
        pairs[4] = new ValuePair(charSequenceLength, length);
        QualifiedName mapKeys = mapName.child(SimpleName.identifier("keys"));
        SimpleName keySet = SimpleName.identifier("keySet");
        pairs[5] = new ValuePair(mapKeys, keySet);
        QualifiedName mapValues = mapName.child(SimpleName.identifier("values"));
        SimpleName values = SimpleName.identifier("values");
        pairs[6] = new ValuePair(mapValues, values);
        QualifiedName mapEntries = mapName.child(SimpleName.identifier("entries"));
        SimpleName entrySet = SimpleName.identifier("entrySet");
        pairs[7] = new ValuePair(mapEntries, entrySet);
        signatureMap = MapFactory.mapOf(pairs);
        Iterable iterable = (Iterable) ((Map) signatureMap).entrySet();
        ArrayList arrayList = new ArrayList<>(CollectionSizing.collectionSizeOrDefault(iterable, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
            // Reduces each key to its last segment, so Collection.size and Map.size both become
            // the pair (size, size).
            arrayList.add(new ValuePair(((QualifiedName) entry.getKey()).shortName(), entry.getValue()));
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (ValuePair pair : (ArrayList<ValuePair>) arrayList) {
            SimpleName jvmName = (SimpleName) pair.second;
            // Groups short property names under their JVM name, creating each list on first use;
            // for example keySet collects keys, and size collects size twice.
            Object list = linkedHashMap.get(jvmName);
            if (list == null) {
                list = new ArrayList<>();
                linkedHashMap.put(jvmName, list);
            }
            ((List) list).add((SimpleName) pair.first);
        }
        LinkedHashMap linkedHashMap2 = new LinkedHashMap<>(MapFactory.mapCapacity(linkedHashMap.size()));
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            Object key = entry.getKey();
            Iterable value = (Iterable) entry.getValue();
            Intrinsics.checkNotNullParameter(value, "<this>");
            // Passing each list through a set drops repeats, so the size entry ends with one
            // element instead of two.
            linkedHashMap2.put(key, ListJoiner.toList(ListJoiner.toMutableSet(value)));
        }
        namesByOwner = linkedHashMap2;
        // Key set view of signatureMap, holding the eight qualified names.
        mappedFqNames = ((Map) signatureMap).keySet();
        Iterable iterable2 = (Iterable) mappedFqNames;
        ArrayList arrayList2 = new ArrayList<>(CollectionSizing.collectionSizeOrDefault(iterable2, 10));
        for (QualifiedName fqName : (Iterable<QualifiedName>) iterable2) {
            arrayList2.add(fqName.shortName());
        }
        // Set of distinct short names; the two size keys collapse, leaving seven names.
        mappedFqNameList = ListJoiner.toSet(arrayList2);
    }
}
