/*
 * Converts in both directions between key objects and their serialized type-URL and value pairs.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeySerializer {
    ActionPair serialize(KeyProto keyProto) throws GeneralSecurityException;

    KeyProto parse(ActionPair actionPair) throws GeneralSecurityException;
}
