/*
 * A message holding device info, a codec config, an enabled flag and a device name, with presence
 * recorded as bits 1, 2, 4 and 8 of bitField, in that order. Message fields that are unset read
 * back as the default instance of their type, and the name starts out empty. dynamicMethod answers
 * the base Listener's numbered requests: initialization state, message info, a new instance, a
 * builder, the shared default, and a parser created once and then reused.
 */
package unnamed;

public final class CodecSettings extends Listener {
  private static volatile MessageSchema2 parser;
  private static final CodecSettings DEFAULT_INSTANCE = new CodecSettings();
  private int bitField;
  private ConfigMessage deviceInfo;
  private ConfigHeader codecConfig;
  private boolean enabled;
  private String deviceName = "";

  static {
    // Registers the default at class load so Listener can look it up by class before any instance
    // is requested.
    Listener.registerDefaultInstance(CodecSettings.class, DEFAULT_INSTANCE);
  }

  public static CodecSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Sets bit 8 whatever the value, so hasDeviceName reports true even after an empty name is set.
   */
  public final void setDeviceName(String deviceName) {
    bitField |= 8;
    this.deviceName = deviceName;
  }

  @Override
  public final Object dynamicMethod(int method) {
    // Codes are shifted down by one: 1 returns the byte 1, 3 message info, 4 a new empty message,
    // 5 a builder over the default, 6 the default, 7 the parser; 2 and any other code reach throw
    // null.
    int index = method - 1;
    if (index != 0) {
      if (index != 2) {
        if (index != 3) {
          if (index != 4) {
            if (index != 5) {
              if (index == 6) {
                // The volatile parser is read once without the lock and again inside it, so
                // concurrent first calls create only one ProtoDefaultInstance.
                MessageSchema2 cachedParser = parser;
                if (cachedParser == null) {
                  MessageSchema2 created;
                  synchronized (CodecSettings.class) {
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
            return new CodecSettingsBuilder(DEFAULT_INSTANCE);
          }
        } else {
          return new CodecSettings();
        }
      } else {
        // Builds the info with five empty entries and an empty descriptor.
        Object[] newInfo = {"", "", "", "", ""};
        CodecSettings defaultInstance = DEFAULT_INSTANCE;
        return new ProtoMessageInfo(defaultInstance, "", newInfo);
      }
    } else {
      return (byte) 1;
    }
  }

  public final boolean hasDeviceInfo() {
    return (bitField & 1) != 0;
  }

  public final ConfigMessage getDeviceInfo() {
    ConfigMessage info = deviceInfo;
    return info == null ? ConfigMessage.getDefaultInstance() : info;
  }

  public final boolean hasCodecConfig() {
    return (bitField & 2) != 0;
  }

  public final ConfigHeader getCodecConfig() {
    ConfigHeader config = codecConfig;
    return config == null ? ConfigHeader.getDefaultInstance() : config;
  }

  public final boolean hasEnabled() {
    return (bitField & 4) != 0;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  public final boolean hasDeviceName() {
    return (bitField & 8) != 0;
  }

  public final String getDeviceName() {
    return deviceName;
  }
}
