/*
 * Reads a reflected field's value from the receiver captured at construction, after checkArgs has
 * validated the argument array.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.lang.reflect.Field;

public final class FieldValueCall extends BaseFieldCall implements FieldCall {
    public final Object receiver;

    public FieldValueCall(Field field, Object obj) {
        super(field, false);
        Intrinsics.checkNotNullParameter(field, "field");
        // Not null-checked; Field.get accepts a null receiver only for static fields.
        this.receiver = obj;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException {
        Intrinsics.checkNotNullParameter(args, "args");
        StringUtils.checkArgs(this, args);
        return ((Field) this.member).get(this.receiver);
    }
}
