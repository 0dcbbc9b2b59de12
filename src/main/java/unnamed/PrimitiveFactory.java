/*
 * Turns an ActionPair into a KeyProto, signalling failure with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
  KeyProto getPrimitive(ActionPair baseSlice) throws GeneralSecurityException;
}
