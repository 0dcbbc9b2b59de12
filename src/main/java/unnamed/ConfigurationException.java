/*
 * Checked exception that carries only a message, with no cause or extra fields.
 */
package unnamed;

public final class ConfigurationException extends Exception {
  public ConfigurationException(String message) {
    super(message);
  }
}
