/*
 * Holds a table of codecs built once when the class loads. Each entry pairs a numbered source or
 * encoder with a numbered sink or decoder. Every ServiceTag entry receives the same middle
 * argument, 28, while PairCodec entries hold just the two halves. Static fields and static blocks
 * run top to bottom, so the two unnamed ServiceTag instances are constructed between the named
 * ones. A helper resolves a value through a Resolver and falls back to false.
 */
package app.core;

public abstract class TypeCodecs {

    // Created but not stored.
    static {
        // Runs before codecA is built, since static initializers run in source order.
        new ServiceTag(new CodecSource(16), 28, new CodecSink(16));
    }

    public static final ServiceTag codecA = new ServiceTag(
        new CodecSource(23),
        28,
        new CodecSink(28)
    );

    /**
     * Uses the Encoder and Decoder family, whereas codecA uses CodecSource and CodecSink.
     */
    public static final ServiceTag codecB = new ServiceTag(
        new Encoder(5),
        28,
        new Decoder(10)
    );

    public static final ServiceTag codecC = new ServiceTag(
        new Encoder(12),
        28,
        new Decoder(12)
    );

    public static final ServiceTag codecD = new ServiceTag(
        new Encoder(14),
        28,
        new Decoder(13)
    );

    public static final ServiceTag codecE = new ServiceTag(
        new CodecSource(21),
        28,
        new CodecSink(25)
    );

    public static final ServiceTag codecF = new ServiceTag(
        new Encoder(2),
        28,
        new Decoder(6)
    );

    public static final ServiceTag codecG = new ServiceTag(
        new Encoder(13),
        28,
        new Decoder(14)
    );

    public static final ServiceTag codecH = new ServiceTag(
        new Encoder(15),
        28,
        new Decoder(15)
    );

    /**
     * The only named entry that mixes the two families, pairing an Encoder with a CodecSink.
     */
    public static final ServiceTag codecI = new ServiceTag(
        new Encoder(16),
        28,
        new CodecSink(15)
    );

    public static final ServiceTag codecJ = new ServiceTag(
        new CodecSource(17),
        28,
        new CodecSink(17)
    );

    public static final ServiceTag codecK = new ServiceTag(
        new CodecSource(18),
        28,
        new CodecSink(18)
    );

    public static final ServiceTag codecL = new ServiceTag(
        new CodecSource(19),
        28,
        new CodecSink(19)
    );

    public static final ServiceTag codecM = new ServiceTag(
        new CodecSource(20),
        28,
        new CodecSink(20)
    );

    public static final ServiceTag codecN = new ServiceTag(
        new CodecSource(22),
        28,
        new CodecSink(21)
    );

    // Created but not stored.
    static {
        // Runs after codecN and before codecO are initialized.
        new ServiceTag(new CodecSource(24), 28, new CodecSink(22));
    }

    public static final ServiceTag codecO = new ServiceTag(
        new CodecSource(25),
        28,
        new CodecSink(23)
    );

    /**
     * Built from the shared ReadFunction and WriteFunction instances rather than from numbered
     * halves.
     */
    public static final PairCodec pairCodecP = new PairCodec(ReadFunction.instance, WriteFunction.instance);

    /**
     * PairCodec takes only the two halves, with no middle argument.
     */
    public static final PairCodec pairCodecQ = new PairCodec(
        new CodecSource(26),
        new CodecSink(24)
    );

    public static final PairCodec pairCodecR = new PairCodec(
        new CodecSource(27),
        new CodecSink(26)
    );

    public static final PairCodec pairCodecS = new PairCodec(
        new CodecSource(28),
        new CodecSink(27)
    );

    public static final ServiceTag codecT = new ServiceTag(
        new CodecSource(29),
        28,
        new CodecSink(29)
    );

    public static final ServiceTag codecU = new ServiceTag(
        new Encoder(0),
        28,
        new Decoder(0)
    );

    public static final PairCodec pairCodecV = new PairCodec(
        new Encoder(1),
        new Decoder(1)
    );

    public static final PairCodec pairCodecW = new PairCodec(
        new Encoder(3),
        new Decoder(2)
    );

    public static final PairCodec pairCodecX = new PairCodec(
        new Encoder(4),
        new Decoder(3)
    );

    public static final ServiceTag codecY = new ServiceTag(
        new Encoder(6),
        28,
        new Decoder(4)
    );

    public static final ServiceTag codecZ = new ServiceTag(
        new Encoder(7),
        28,
        new Decoder(5)
    );

    public static final ServiceTag codecAa = new ServiceTag(
        new Encoder(8),
        28,
        new Decoder(7)
    );

    public static final PairCodec pairCodecB = new PairCodec(
        new Encoder(9),
        new Decoder(8)
    );

    public static final PairCodec pairCodecC = new PairCodec(
        new Encoder(10),
        new Decoder(9)
    );

    public static final PairCodec pairCodecD = new PairCodec(
        new Encoder(11),
        new Decoder(11)
    );

    /**
     * A null transform returns Boolean.FALSE without calling the resolver. Otherwise the resolver
     * receives the key first and the transform second, and a null result also falls back to FALSE.
     * For example, a resolver returning "x" yields "x", while one returning null yields FALSE.
     */
    public static final Object resolveOrFalse(Object transform, Resolver resolver, Session key) {
        Object defaultValue = Boolean.FALSE;
        if (transform == null) {
            return defaultValue;
        } else {
            Object resolved = resolver.resolve(key, transform);
            if (resolved == null) {
                resolved = defaultValue;
            }
            return resolved;
        }
    }
}
