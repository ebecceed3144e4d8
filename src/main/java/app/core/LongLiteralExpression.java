/*
 * Integer constant holding a long. Its type is the module's built-in primitive long, and its text
 * form is the number followed by ".toLong()", so 5 prints as "5.toLong()".
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LongLiteralExpression extends IntegerConstant
{
	public LongLiteralExpression(long value) {
		super(value);
	}

	@Override
	public final TypeRef getType(ModuleInfo module) {
		Intrinsics.checkNotNullParameter(module, "module");
		BuiltInTypes builtIns = module.getBuiltIns();
		builtIns.getClass();

		TypeRef longType = builtIns.getPrimitiveType(PrimitiveKind.LONG);
		return longType;
	}

	@Override
	public final String toString() {
		return ((Number) value).longValue() + ".toLong()";
	}
}
