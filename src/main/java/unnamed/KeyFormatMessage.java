/*
 * A message type with one shared default instance, registered when the class loads. dynamicMethod
 * answers numbered requests for that instance, a new instance, a builder or its schema info.
 */
package unnamed;

public final class KeyFormatMessage extends LiteMessage {
  private static final KeyFormatMessage zzb = new KeyFormatMessage();
  private int zzd;
  private boolean zze;
  private boolean zzf;

  static {
    LiteMessage.registerDefaultInstance(KeyFormatMessage.class, zzb);
  }

  @Override
  public final Object dynamicMethod(int i) {
    // The request is shifted down by one, so 1 yields the byte 1, 3 yields schema info, 4 a new
    // instance, 5 a builder and 6 the default instance. 2 and any unlisted value reach the default
    // branch.
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objArr = {"", "", ""};
        KeyFormatMessage defaultInstance = zzb;
        return new RawMessageInfo(defaultInstance, "", objArr);
      case 3:
        return new KeyFormatMessage();
      case 4:
        return new MessageBuilder(zzb);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
