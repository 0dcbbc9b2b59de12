/*
 * IOException subtype with a message-only constructor and a message-plus-cause constructor, both
 * passed straight through to IOException.
 */
package unnamed;

import java.io.IOException;

public class ConfigIOException extends IOException {
	public ConfigIOException(String message) {
		super(message);
	}

	public ConfigIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
