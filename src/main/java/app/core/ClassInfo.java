/*
 * Describes one class taken from a ClassProto. The constructor resolves the class name from the
 * proto's fqNameIndex through the given NameResolver, and decodes the kind and inner flag from the
 * proto's flags bitfield. getClassId then resolves the name on each call.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ClassInfo extends ClassInfoBase {
    public final ClassProto classProto;
    public final ClassNameResolver className;
    public final ClassKind kind;
    public final boolean isInner;
    public final ClassInfo outerClass;

    public ClassInfo(ClassProto classProto, NameResolver nameResolver, Scope scope, ElementHolder options, ClassInfo clsInfo) {
        super(nameResolver, scope, options);
        Intrinsics.checkNotNullParameter(classProto, "classProto");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        this.classProto = classProto;
        // The enclosing class info is stored as given and, unlike the proto and resolver, is not
        // null-checked.
        this.outerClass = clsInfo;
        this.className = Clock.createClassNameResolver(nameResolver, classProto.fqNameIndex);
        ClassKind classKind = (ClassKind) ProtoFlags.KIND.get(classProto.flags);
        // When the flags decode to no kind, the class is treated as an ordinary CLASS.
        if (classKind == null) {
            classKind = ClassKind.CLASS;
        }
        this.kind = classKind;
        this.isInner = ProtoFlags.IS_INNER.get(this.classProto.flags);
    }

    @Override
    public final ClassId getClassId() {
        return this.className.resolve();
    }
}
