/*
 * Message class whose d method dispatches on a code looked up in table i37.a. Depending on the
 * code, d returns a new instance, a w27 builder, an rf7 descriptor, the shared default instance or
 * the parser. The static block builds DEFAULT_INSTANCE and registers it with nb7.g, and the static
 * helpers write metadata and entries directly on a given instance.
 */
package app.core;

import java.util.ArrayList;

public final class SchemaMessage extends nb7 {
	public SchemaMessage() {
		this.entries = vf7.v;
	}

	private int bitField;

	private a37 metadata;
	private hc7 entries;
	private c37 options;

	@Override
	public final Object d(int methodToInvoke) {
		switch (i37.a[methodToInvoke - 1]) {
			case 1:return new SchemaMessage();
			case 2: return new w27(SchemaMessage.DEFAULT_INSTANCE);
			case 3:
				Object[] objects = new Object[]{
						"",
						"",
						"",
						"",
						q27.class
				};
				String initBitmask = "";

				return new rf7(DEFAULT_INSTANCE, initBitmask, objects);

			case 4:return DEFAULT_INSTANCE;
			case 5:
				if7 parser = PARSER;
				// The volatile PARSER is read without the lock, then rechecked inside it, so only
				// one kb7 is ever stored.
				if (parser == null) {
					synchronized (SchemaMessage.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new kb7();
							PARSER = parser;
						}
					}
				}

				return parser;

			case 6: return (byte) 1;
			case 7:return null;

			default: throw new UnsupportedOperationException();
		}
	}

	private static final SchemaMessage DEFAULT_INSTANCE;
	private static volatile if7 PARSER;

	public static void setMetadata(SchemaMessage instance, a37 value) {
		// getClass() makes a null instance fail with NullPointerException before any write.
		instance.getClass();
		instance.metadata = value;

		// Bit 1 of bitField records that metadata has been set.
		instance.bitField |= 1;
	}

	public static void addAllEntries(SchemaMessage instance, ArrayList values) {
		hc7 list = instance.entries;
		if (!list.b()) {
			int numberOfElements = list.size();
			// When list.b() is false, the list is replaced by list.a(capacity), which is 10 for an
			// empty list and double the size otherwise, so 4 entries give 8.
			int capacity = numberOfElements == 0 ? 10 : numberOfElements << 1;
			instance.entries = list.a(capacity);
		}

		i87.a(values, instance.entries);
	}

	public static w27 newBuilder() {
		return (w27) (lb7) DEFAULT_INSTANCE.d(5);
	}

	static {
		SchemaMessage message = new SchemaMessage();
		DEFAULT_INSTANCE = message;

		nb7.g(SchemaMessage.class, message);
	}
}
