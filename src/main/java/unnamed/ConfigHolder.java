/*
 * Mutable holder for one header entry and four ConfigValue parts, plus two shared
 * PacketDetailHolder constants built with one and with two arguments.
 */
package unnamed;

public final class ConfigHolder {
    public static final PacketDetailHolder EMPTY = PacketDetailHolder.of("");
    public static final PacketDetailHolder EMPTY_PAIR = PacketDetailHolder.of("", "");
    public ConfigEntry header;
    public ConfigValue body;
    public ConfigValue footer;
    public ConfigValue subtitle;
    public ConfigValue title;
}
