/*
 * Identifies a class by a package name plus a relative name. It has value equality and uses a
 * slash-separated path as its string form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PackageMemberId {
    public final SimpleName classId;
    public final DottedName packageName;

    static {
        DottedName.of(NameConstants.defaultName);
    }

    public PackageMemberId(DottedName packageFqName, SimpleName relativeClassName) {
        Intrinsics.checkNotNullParameter(packageFqName, "packageName");
        this.packageName = packageFqName;
        this.classId = relativeClassName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            // Package names are compared with areEqual, but classId.equals is called directly, so
            // classId must not be null here.
            return (o instanceof PackageMemberId) && Intrinsics.areEqual(this.packageName, ((PackageMemberId) o).packageName) && this.classId.equals(((PackageMemberId) o).classId);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With a package hash p and a class hash c, the result is (c + p*961)*31. For example, p=1
        // and c=2 give 963*31 = 29853.
        return (this.classId.hashCode() + ((this.packageName.hashCode() + 0) * 31 * 31)) * 31;
    }

    @Override
    public final String toString() {
        // Dots in the package name become slashes, so package a.b with class C gives a/b/C.
        String path = StringReplacer.replace(this.packageName.asString(), '.', '/');
        path = path + "/" + this.classId;
        Intrinsics.checkNotNullExpressionValue(path, "StringBuilder().apply(builderAction).toString()");
        return path;
    }
}
