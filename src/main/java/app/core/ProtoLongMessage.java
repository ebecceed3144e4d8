/*
 * Protobuf-lite message with a bit field, a long and a string. d maps each runtime request through
 * EnumOrdinalMap to one case: a new instance, a wrapper around the default instance, schema info,
 * the default instance itself, a shared parser, the byte 1, or null.
 */
package app.core;

public final class ProtoLongMessage extends GeneratedMessageLite {
    private int bitField;
    private long timestamp;
    private String name = "";

    @Override
    public final Object d(int method) {
        // The request number is shifted down by one to index the ordinal table; any mapped value
        // other than 1 to 7 falls to the default branch.
        switch (EnumOrdinalMap.ordinalMap[method - 1]) {
            case 1:
                // 生成新的 ProtoLongMessage 实例
                return new ProtoLongMessage();

            case 2:
                // 返回一个 MessageWrapper 实例，用于封装默认消息
                return new MessageWrapper(DEFAULT_INSTANCE);

            case 3:
                // 返回一个 ProtoMessageInfo 实例，用于描述字段信息
                return new ProtoMessageInfo(
                        DEFAULT_INSTANCE, // 默认消息实例
                        "",               // 消息描述
                        new Object[]{"", "", ""} // 字段名称
                );

            case 4:
                // 返回默认消息实例
                return DEFAULT_INSTANCE;

            case 5:
                // 获取或创建消息解析器
                MessageParser parser = PARSER;
                // Double-checked locking: PARSER is volatile and read once into a local, then read
                // again under the class lock, so only one parser is ever stored even if threads
                // race.
                if (parser == null) {
                    synchronized (ProtoLongMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // 初始化 RuntimeMessageParser 作为解析器
                            parser = new RuntimeMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;

            case 6:
                // 返回常量值 (byte) 1
                return (byte) 1;

            case 7:
                // 返回 null
                return null;

            default:
                // 对于不支持的方法，抛出异常
                throw new UnsupportedOperationException();
        }
    }
    private static final ProtoLongMessage DEFAULT_INSTANCE;

    static {
        // The class initializer builds the default instance and registers it under this class;
        // cases 2, 3 and 4 rely on it being set.
        ProtoLongMessage defaultInstance = new ProtoLongMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ProtoLongMessage.class, defaultInstance);
    }

    private static volatile MessageParser PARSER;

}
