/*
 * Holds a single static logger, created with a fixed tag when the class is first loaded.
 */
package unnamed;

public abstract class VerificationUtils {

  public static final VerificationLogger logger = new VerificationLogger("PhoneskyVerificationUtils");
}
