/*
 * A message with name and description strings, both starting out empty, and a bitField for
 * presence. It registers a shared default at class load. dynamicMethod follows the same numbered
 * protocol as the other Listener messages: the byte 1, message info built with three entries, a
 * new instance, a NameMessageBuilder, the default, and a parser created once and reused. Only the
 * name has a getter here.
 */
package unnamed;

public final class NameMessage extends Listener {
  private static volatile MessageSchema2 parser;
  private static final NameMessage DEFAULT_INSTANCE = new NameMessage();
  private int bitField;
  private String name = "";
  private String description = "";

  static {
    Listener.registerDefaultInstance(NameMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(int method) {
    // 1 returns the byte 1, 3 message info, 4 a new message, 5 a builder, 6 the default and 7 the
    // parser; 2 and any other code reach throw null.
    int index = method - 1;
    if (index != 0) {
      if (index != 2) {
        if (index != 3) {
          if (index != 4) {
            if (index != 5) {
              if (index == 6) {
                // The volatile field is rechecked under the class lock, so racing callers share a
                // single ProtoDefaultInstance.
                MessageSchema2 cachedParser = parser;
                if (cachedParser == null) {
                  MessageSchema2 created;
                  synchronized (NameMessage.class) {
                    created = parser;
                    if (created == null) {
                      created = new ProtoDefaultInstance(DEFAULT_INSTANCE);
                      parser = created;
                    }
                  } return created;
                } else {
                  return cachedParser;
                }
              } else {
                throw null;
              }
            } else {
              return DEFAULT_INSTANCE;
            }
          } else {
            return new NameMessageBuilder(DEFAULT_INSTANCE);
          }
        } else {
          return new NameMessage();
        }
      } else {
        // Three empty entries go into the message info.
        Object[] newInfo = {"", "", ""};
        NameMessage defaultInstance = DEFAULT_INSTANCE;
        return new ProtoMessageInfo(defaultInstance, "", newInfo);
      }
    } else {
      return (byte) 1;
    }
  }

  public final String getName() {
    return name;
  }
}
