/*
 * Message type with two int fields that registers its default instance with sr4 and answers
 * runtime requests through j, where method - 1 selects a flag byte, a schema object, a fresh
 * instance, an fo4 over the default, or the default itself.
 */
package unnamed;

public final class ProtoMessage2 extends sr4 {
  private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
  // Field names are resolved reflectively by the message runtime.
  private int zzd;
  private int zze;

  static {
    sr4.f(ProtoMessage2.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object j(int method) {
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
          Object[] objects = new Object[] {
              "",
              "",
              vo4.g,
          };
          return new ou4(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new ProtoMessage2();
      }
      case 4: {
        return new fo4(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: {
        // Any other request, including method 2, throws a NullPointerException.
        throw null;
      }
    }
  }
}
