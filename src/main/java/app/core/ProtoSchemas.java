/*
 * Loads optional full-protobuf schema classes by reflection when this class initialises, and
 * merges unknown-field records between messages. If the com.google.protobuf classes are missing or
 * construction fails, the reflective fields hold null instead of failing. The lite schema is
 * always a fresh UnusedMarker.
 */
package app.core;

import java.util.Arrays;

public abstract class ProtoSchemas {
    public static final Class generatedMessageClass;
    public static final UnusedMarker defaultUnknownFieldSchema;
    public static final UnusedMarker alternateUnknownFieldSchema;
    public static final UnusedMarker liteUnknownFieldSchema;

    static {
        Class cls;
        try {
            cls = Class.forName("com.google.protobuf.GeneratedMessage");
        } catch (Throwable unused) {
            cls = null;
        }
        generatedMessageClass = cls;
        defaultUnknownFieldSchema = createUnknownFieldSetSchema(false);
        alternateUnknownFieldSchema = createUnknownFieldSetSchema(true);
        liteUnknownFieldSchema = new UnusedMarker();
    }

    public static void mergeUnknownFields(UnusedMarker schema, Object message, Object other) {
        // getClass() only forces a NullPointerException for a null schema; nothing else reads it.
        schema.getClass();
        MessageBase target = (MessageBase) message;
        UnknownFields fields = target.unknownFields;
        UnknownFields otherFields = ((MessageBase) other).unknownFields;
        // Unless the other record is EMPTY, it is appended into new arrays after this record's
        // entries; for example, 2 and 3 entries give 5, with the other record's entries starting
        // at index 2. The old record's arrays are left untouched.
        if (!otherFields.equals(UnknownFields.EMPTY)) {
            int count = fields.count + otherFields.count;
            int[] tags = Arrays.copyOf(fields.tags, count);
            System.arraycopy(otherFields.tags, 0, tags, fields.count, otherFields.count);
            Object[] objects = Arrays.copyOf(fields.objects, count);
            System.arraycopy(otherFields.objects, 0, objects, fields.count, otherFields.count);
            fields = new UnknownFields(count, tags, objects, true);
        }
        target.unknownFields = fields;
    }

    public static UnusedMarker createUnknownFieldSetSchema(boolean z) {
        Class cls;
        try {
            cls = Class.forName("com.google.protobuf.UnknownFieldSetSchema");
        } catch (Throwable unused) {
            cls = null;
        }
        if (cls != null) {
            try {
                return (UnusedMarker) cls.getConstructor(Boolean.TYPE).newInstance(Boolean.valueOf(z));
            } catch (Throwable unused) {
                return null;
            }
        }
        return null;
    }

    public static boolean equalsOrNull(Object a, Object b) {
        if (a == b) {
            return true;
        }
        // Two nulls count as equal, but a null first argument never equals a non-null second one.
        return a != null && a.equals(b);
    }
}
