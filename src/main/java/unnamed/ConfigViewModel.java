/*
 * Abstract base whose subclasses supply the current ConfigData through getConfig.
 */
package unnamed;

public abstract class ConfigViewModel extends BluetoothCodecUtils {

    public abstract ConfigData getConfig();
}
