/*
 * Two Requirement constants test a CallableMember's receivers. Kind 0 needs a dispatch receiver;
 * any other kind accepts either a dispatch or an extension receiver.
 */
package app.core;

public final class FunctionRequirement extends Requirement {
    public static final FunctionRequirement MEMBER_FUNCTION = new FunctionRequirement("must be a member function", 0);
    public static final FunctionRequirement MEMBER_OR_EXTENSION_FUNCTION = new FunctionRequirement("must be a member or an extension function", 1);
    public final int kind;

    public FunctionRequirement(String str, int i) {
        super(str, 0);
        this.kind = i;
    }

    @Override
    public final boolean check(CallableMember member) {
        int i = this.kind;
        if (i == 0) {
            return member.dispatchReceiver != null;
        }
        // For example, a member with only an extension receiver passes kind 1 but fails kind 0.
        boolean z = true;
        if (member.dispatchReceiver == null && member.extensionReceiver == null) {
            z = false;
        }
        return z;
    }
}
