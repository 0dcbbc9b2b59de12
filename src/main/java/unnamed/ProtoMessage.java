/*
 * Lite-style protocol message whose static setters write fields directly: bits 1 and 2 of
 * bitField0 mark index and count as set, while value and valueCase form a one-of slot holding a
 * PayloadMessage (case 3) or a DetailMessage (case 4). dynamicMethod answers the base class's
 * requests for message info, instances and builders.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageBase {
   private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
   private int bitField0;
   private Object value;
   private int index;
   private int count;
   private int valueCase = 0;

   static {
      GeneratedMessageBase.registerDefault(ProtoMessage.class, DEFAULT_INSTANCE);
   }

   public static void setIndex(ProtoMessage message, int index) {
      // Stores one less than the argument: setIndex(m, 3) keeps 2.
      message.index = index - 1;
      message.bitField0 |= 1;
   }

   public static Builder createBuilder() {
      ProtoMessage defaultInstance = DEFAULT_INSTANCE;
      return (Builder)defaultInstance.createMutableCopy();
   }

   public static void setCount(ProtoMessage message, CountMessage count) {
      message.count = count.value;
      message.bitField0 |= 2;
   }

   public static void setDetail(ProtoMessage message, DetailMessage detail) {
      message.value = detail;
      message.valueCase = 4;
   }

   public static void setPayload(ProtoMessage message, PayloadMessage payload) {
      message.value = payload;
      message.valueCase = 3;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Requests are shifted down by one: 1 answers (byte)1, 3 the message info, 4 a new message,
      // 5 a builder, 6 the default; 2 and any other number reach throw null.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] objects = new Object[]{
               "", "", "", "", EnumVerifiers.indexVerifier, ChoiceMessage.class, PayloadMessage.class, DetailMessage.class, "",
               EnumVerifiers.countVerifier
            };
            ProtoMessage defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo(defaultInstance, "", objects);
         case 3:
            return new ProtoMessage();
         case 4:
            Builder builder = new Builder(DEFAULT_INSTANCE);
            return builder;
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   public final DetailMessage getDetail() {
      // Because value is shared, a later setPayload switches valueCase to 3 and this then returns
      // the default DetailMessage.
      return this.valueCase == 4 ? (DetailMessage)this.value : DetailMessage.getDefaultInstance();
   }
}
