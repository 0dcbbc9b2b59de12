/*
 * Message type that answers runtime requests through dispatch: an integer code selects the
 * initialized flag, schema info, a new instance, a builder, the default instance or the parser.
 * The default instance is created and registered when the class loads, and the parser is built on
 * first request.
 */
package unnamed;

public final class LiteMessage extends Listener {
  private int zzb;
  private String zze = "";
  private String zzf = "";
  private NestedMessage zzg;
  @Override
  public final Object dispatch(int method) {
    switch (method) {
      case 1: {
         final byte isInitialized = 1;
        return isInitialized;
      }
      case 3: { // message info
        final Object[] objects = new Object[] {
            "",
            "",
            "",
            "",
        };
        final String info = "";
        return new SchemaInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 4: { // new instance
        return new LiteMessage();
      }
      case 5: { // new builder
        return new LiteMessageBuilder(DEFAULT_INSTANCE);
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: { // parser, created lazily
        MessageSchema2 parser = PARSER;
        // Double-checked locking: PARSER is volatile and is read again under the class lock, so
        // only one parser is created and published.
        if (parser == null) {
          synchronized (LiteMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new BuilderMessageParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    // Any code not handled above ends in a NullPointerException.
    throw null;
  }


  private final static LiteMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new LiteMessage();
    registerDefaultInstance(
        LiteMessage.class, DEFAULT_INSTANCE);
  }

  private static volatile MessageSchema2 PARSER;

}
