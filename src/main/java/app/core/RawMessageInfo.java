/*
 * Keeps a message schema with its encoded string and objects, and decodes the string's leading
 * chars into flags that getSyntax reads.
 */
package app.core;

public final class RawMessageInfo { 

   public final MessageSchema messageInfo;
   public final String rawString;
   public final Object[] objects;
   public final int flags;

   public RawMessageInfo(MessageSchema messageInfo, String rawString, Object[] objects) {
      this.messageInfo = messageInfo;
      this.rawString = rawString;
      this.objects = objects;
      char first = rawString.charAt(0);
      // A first char below 0xD800 is the whole value.
      if(first < '\ud800') {
         flags = first;
         return;
      }

      // value spread over several chars, 13 bits each
      int value = first & 8191;
      int index = 1;
      int shift = 13;
      char next;
      while(true) {
         int nextIndex = index + 1;
         next = rawString.charAt(index);
         if(next < '\ud800') {
            break;
         }

         value |= (next & 8191) << shift;
         shift += 13;
         index = nextIndex;
      }
      // The ending char below 0xD800 adds all its bits at the next shift. For example, 0xE005 then
      // 0x0002 give 5 | 2<<13 = 16389.
      flags = value | next << shift;
   }

   /**
    * Bit 1 gives 1; otherwise bit 4 gives 3, and neither bit gives 2.
    */
   public final int getSyntax() {
      int flags = this.flags;
      if((flags & 1) != 0) {
         return 1;
      } else {
         return (flags & 4) == 4?3:2;
      }
   }
}
