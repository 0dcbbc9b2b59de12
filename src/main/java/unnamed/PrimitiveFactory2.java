/*
 * Turns a KeyProto into an ActionPair, failing with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory2 {
   ActionPair getPrimitive(KeyProto keyprotoObj) throws GeneralSecurityException;
}
