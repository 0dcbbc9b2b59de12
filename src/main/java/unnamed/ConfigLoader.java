/*
 * Final MessageBuilder3 subclass that just passes its me1 callback upward.
 */
package unnamed;

public final class ConfigLoader extends MessageBuilder3 {
    public ConfigLoader(me1 callback) {
        super(callback);
    }
}
