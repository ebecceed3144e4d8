/*
 * Single-argument lambda that, given a SignatureBuilder, declares parameters and a return under
 * firstName and secondName, with TypeQualifierPresets chosen by kind. Each invoke casts its
 * argument, rejects null through Intrinsics.checkNotNull, makes its builder calls and returns
 * UnitValue.INSTANCE. Kinds 0 to 4 each have their own layout, and any other value uses the
 * default layout.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SchemaLambda2 extends Lambda implements  Function1 {
    public final int kind;
  public final String firstName;
  public final String secondName;

  public SchemaLambda2(int num, String first, String second) {
    // Arity 1 matches Function1.invoke(Object).
    super(1);
    kind = num;
    firstName = first;
    secondName = second;
  }

  @Override
  public final Object invoke(Object p1) {

    switch (kind) {
      case (0): {
        // The cast lets null through, so the null check comes next, while an argument that is not
        // a SignatureBuilder throws ClassCastException.
        SignatureBuilder receiver = (SignatureBuilder) p1;
        Intrinsics.checkNotNull(receiver, "$this$function");
        TypeQualifiers a = TypeQualifierPresets.RETURN_DEFAULT;
        TypeQualifiers b = TypeQualifierPresets.COMMON;

        String key1 = firstName;
        String key2 = secondName;
        // Kind 0 gives firstName one COMMON entry and secondName four entries with both
        // RETURN_DEFAULT entries last, then makes a single RETURN_DEFAULT return for firstName.
        receiver.parameter(key1, new TypeQualifiers[] { b });
        receiver.parameter(key2, new TypeQualifiers[] { b, b, a, a });
        receiver.returns(key1, a);
        return UnitValue.INSTANCE;
      }
      case (1): {
        SignatureBuilder receiver = (SignatureBuilder) p1;
        Intrinsics.checkNotNull(receiver, "$this$function");
        TypeQualifiers b = TypeQualifierPresets.COMMON;

        String key1 = firstName;
        String key2 = secondName;
        // Kind 1 uses COMMON everywhere, with three entries for secondName and the return passed
        // as a one-element array.
        receiver.parameter(key1, new TypeQualifiers[] { b });
        receiver.parameter(key2, new TypeQualifiers[] { b, b, b });
        receiver.returns(key1, new TypeQualifiers[] { b });
        return UnitValue.INSTANCE;
      }
      case (2): {
        SignatureBuilder receiver = (SignatureBuilder) p1;
        Intrinsics.checkNotNull(receiver, "$this$function");
        TypeQualifiers a = TypeQualifierPresets.RETURN_DEFAULT;
        TypeQualifiers b = TypeQualifierPresets.COMMON;
        TypeQualifiers c = TypeQualifierPresets.VALUE_DEFAULT;

        String key1 = firstName;
        String key2 = secondName;
        receiver.parameter(key1, new TypeQualifiers[] { b });
        // Differs from kind 0 only in the third secondName entry, which is VALUE_DEFAULT instead
        // of RETURN_DEFAULT.
        receiver.parameter(key2, new TypeQualifiers[] { b, b, c, a });
        receiver.returns(key1, a);
        return UnitValue.INSTANCE;
      }
      case (3): {
        SignatureBuilder receiver = (SignatureBuilder) p1;
        Intrinsics.checkNotNull(receiver, "$this$function");
        TypeQualifiers a = TypeQualifierPresets.RETURN_DEFAULT;
        TypeQualifiers b = TypeQualifierPresets.COMMON;
        TypeQualifiers c = TypeQualifierPresets.VALUE_DEFAULT;

        String key1 = firstName;
        String key2 = secondName;
        // firstName is declared twice, first COMMON and then VALUE_DEFAULT, before secondName gets
        // four entries.
        receiver.parameter(key1, new TypeQualifiers[] { b });
        receiver.parameter(key1, new TypeQualifiers[] { c });
        receiver.parameter(key2, new TypeQualifiers[] { b, c, c, a });
        receiver.returns(key1, a);
        return UnitValue.INSTANCE;
      }
      case (4): {
        SignatureBuilder receiver = (SignatureBuilder) p1;
        Intrinsics.checkNotNull(receiver, "$this$function");
        TypeQualifiers b = TypeQualifierPresets.COMMON;
        TypeQualifiers c = TypeQualifierPresets.VALUE_DEFAULT;

        String key1 = firstName;
        String key2 = secondName;
        // Kind 4 declares only firstName as a parameter and puts the two-entry qualifier list on
        // the return under secondName.
        receiver.parameter(key1, new TypeQualifiers[] { c });
        receiver.returns(key2, new TypeQualifiers[] { b, c });
        return UnitValue.INSTANCE;
      }
      default: {
        SignatureBuilder receiver = (SignatureBuilder) p1;
        Intrinsics.checkNotNull(receiver, "$this$function");
        TypeQualifiers a = TypeQualifierPresets.RETURN_DEFAULT;
        TypeQualifiers b = TypeQualifierPresets.COMMON;
        TypeQualifiers c = TypeQualifierPresets.VALUE_DEFAULT;

        String key1 = firstName;
        String key2 = secondName;
        // Same shape as kind 4, but firstName's single qualifier is RETURN_DEFAULT. Kinds 5 and
        // above, and negative kinds, all land here.
        receiver.parameter(key1, new TypeQualifiers[] { a });
        receiver.returns(key2, new TypeQualifiers[] { b, c });
        return UnitValue.INSTANCE;
      }
    }

  }
}
