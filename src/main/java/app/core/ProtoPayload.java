/*
 * A message type whose operations are all reached through invoke, which maps an operation number
 * to one of several results. These are a new instance, a builder, a schema description, the shared
 * default instance, a parser, an initialized flag of 1, or null. The static block registers the
 * default instance with MessageBase when the class loads.
 */
package app.core;

import app.core.rf7;

public final class ProtoPayload extends MessageBase {
   private int bitField0;
   private int count;
   private FirstPart firstMessage;
   private SecondPart secondMessage;
   private ThirdPart thirdMessage;
   private static final ProtoPayload DEFAULT_INSTANCE = new ProtoPayload();
   private static volatile MessageParser PARSER;

     @Override
     public final Object invoke(int method) {
        // Operation numbers start at 1, hence the offset into ORDINALS; unmapped cases throw
        // UnsupportedOperationException.
        switch (MethodSwitchMap.ORDINALS[method - 1]) {
           case 1:
              return new ProtoPayload();
           case 2:
              return new ProtoBuilder(DEFAULT_INSTANCE);
           case 3:
              // Schema description of the message fields
              return new rf7(
            	DEFAULT_INSTANCE, 
            	"",
            	new Object[]{"", "", "", "", ""}
            	);
           case 4:
              return DEFAULT_INSTANCE;
           case 5:
              MessageParser parser = PARSER;
              // Double-checked locking on the class, with PARSER declared volatile, creates a
              // single parser even when the first calls happen concurrently.
              if (parser == null) {
                 Class lock = ProtoPayload.class;
                 synchronized (lock) {
                    parser = PARSER;
                    if (parser == null) {
                       parser = new DefaultParser();
                       PARSER = parser;
                    }
                 }
                 return parser;
              }

              return parser;
           case 6:
              return (byte)1;
           case 7:
              return null;
           default:
        	   throw new UnsupportedOperationException();
        }
     }

   static {
      MessageBase.registerDefaultInstance(ProtoPayload.class, DEFAULT_INSTANCE);
   }
}
