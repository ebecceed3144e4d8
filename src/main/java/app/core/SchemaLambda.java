/*
 * Implements a one-argument function whose behaviour is chosen by kind and which always uses the
 * same key string. Kinds 0 to 20 cast the argument to i75 and make a fixed sequence of calls to
 * its a, b and c methods, passing the key and g44 constants. Any other kind casts the argument to
 * sz4 and calls g with oz4.a and the result of g87.W(key). The instance holds no other state, so
 * repeated calls with the same argument repeat the same sequence.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SchemaLambda extends fs2 implements hx1 {
    /**
     * Values 0 to 20 select their own case in g; every other value, negatives included, goes to
     * the sz4 branch.
     */
    public final int kind;
    /**
     * Passed as the first argument to every a and b call, and to g87.W in the sz4 branch.
     */
    public final String key;

    public SchemaLambda(String key, int kind) {
        super(1);
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object g(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        String key = this.key;
        // A case fails with ClassCastException if obj is not the type that case expects. In the
        // i75 cases a null obj casts without error but is then rejected by checkNotNullParameter.
        switch (kind) {
            // Cases differ only in which of a, b and c are called, how many g44 values follow the
            // key and the order of the calls. The calls run one after another on the same
            // receiver, so reordering them changes what the receiver sees.
            case 0:
                i75 function = (i75) obj;
                Intrinsics.checkNotNullParameter(function, "$this$function");
                function.a(key, g44.b, g44.b);
                return unit;
            case 1:
                i75 function2 = (i75) obj;
                Intrinsics.checkNotNullParameter(function2, "$this$function");
                function2.a(key, g44.b);
                return unit;
            // The same call is made twice here; the count of calls is part of what distinguishes
            // this case from case 1.
            case 2:
                i75 function3 = (i75) obj;
                Intrinsics.checkNotNullParameter(function3, "$this$function");
                function3.a(key, g44.b);
                function3.a(key, g44.b);
                return unit;
            case 3:
                i75 function4 = (i75) obj;
                Intrinsics.checkNotNullParameter(function4, "$this$function");
                function4.a(key, g44.b);
                function4.b(key, g44.b);
                return unit;
            case 4:
                i75 function5 = (i75) obj;
                Intrinsics.checkNotNullParameter(function5, "$this$function");
                function5.a(key, g44.b);
                function5.a(key, g44.b);
                function5.b(key, g44.b);
                return unit;
            case 5:
                i75 function6 = (i75) obj;
                Intrinsics.checkNotNullParameter(function6, "$this$function");
                function6.b(key, g44.b);
                return unit;
            // Cases 6, 13, 19 and 20 are the ones that end with c(sl2.BOOLEAN) after their key
            // calls.
            case 6:
                i75 function7 = (i75) obj;
                Intrinsics.checkNotNullParameter(function7, "$this$function");
                function7.a(key, g44.b, g44.b);
                function7.c(sl2.BOOLEAN);
                return unit;
            // Cases 7 and 8 make identical calls, as do cases 11 and 12, so either number of each
            // pair gives the same effect.
            case 7:
                i75 function8 = (i75) obj;
                Intrinsics.checkNotNullParameter(function8, "$this$function");
                function8.b(key, g44.b, g44.b);
                return unit;
            case 8:
                i75 function9 = (i75) obj;
                Intrinsics.checkNotNullParameter(function9, "$this$function");
                function9.b(key, g44.b, g44.b);
                return unit;
            case 9:
                i75 function10 = (i75) obj;
                Intrinsics.checkNotNullParameter(function10, "$this$function");
                function10.a(key, g44.b, g44.b);
                return unit;
            case 10:
                i75 function11 = (i75) obj;
                Intrinsics.checkNotNullParameter(function11, "$this$function");
                function11.a(key, g44.b, g44.b, g44.b);
                return unit;
            // Cases 11, 12 and 18 are the only ones that pass g44.a. Cases 15 to 17 are the only
            // ones that pass g44.c.
            case 11:
                i75 function12 = (i75) obj;
                Intrinsics.checkNotNullParameter(function12, "$this$function");
                function12.a(key, g44.b);
                function12.a(key, g44.b);
                function12.b(key, g44.a);
                return unit;
            case 12:
                i75 function13 = (i75) obj;
                Intrinsics.checkNotNullParameter(function13, "$this$function");
                function13.a(key, g44.b);
                function13.a(key, g44.b);
                function13.b(key, g44.a);
                return unit;
            case 13:
                i75 function14 = (i75) obj;
                Intrinsics.checkNotNullParameter(function14, "$this$function");
                function14.a(key, g44.b);
                function14.a(key, g44.b);
                function14.a(key, g44.b);
                function14.c(sl2.BOOLEAN);
                return unit;
            case 14:
                i75 function15 = (i75) obj;
                Intrinsics.checkNotNullParameter(function15, "$this$function");
                function15.a(key, g44.b, g44.b, g44.b, g44.b);
                return unit;
            case 15:
                i75 function16 = (i75) obj;
                Intrinsics.checkNotNullParameter(function16, "$this$function");
                function16.b(key, g44.b, g44.c);
                return unit;
            case 16:
                i75 function17 = (i75) obj;
                Intrinsics.checkNotNullParameter(function17, "$this$function");
                function17.b(key, g44.c);
                return unit;
            case 17:
                i75 function18 = (i75) obj;
                Intrinsics.checkNotNullParameter(function18, "$this$function");
                function18.a(key, g44.b, g44.c);
                return unit;
            case 18:
                i75 function19 = (i75) obj;
                Intrinsics.checkNotNullParameter(function19, "$this$function");
                function19.b(key, g44.a);
                return unit;
            case 19:
                i75 function20 = (i75) obj;
                Intrinsics.checkNotNullParameter(function20, "$this$function");
                function20.a(key, g44.b);
                function20.c(sl2.BOOLEAN);
                return unit;
            case 20:
                i75 function21 = (i75) obj;
                Intrinsics.checkNotNullParameter(function21, "$this$function");
                function21.a(key, g44.b);
                function21.a(key, g44.b);
                function21.c(sl2.BOOLEAN);
                return unit;
            default:
                // Unlike the other cases, this one hands the key to g87.W and passes that result
                // to g instead of using the key directly.
                sz4 receiver = (sz4) obj;
                gp2[] properties = qz4.a;
                receiver.g(oz4.a, g87.W(key));
                // Every branch returns the same Unit.INSTANCE value rather than a result of its own.
                return unit;
        }
    }
}
