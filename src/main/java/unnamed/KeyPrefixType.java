/*
 * Fixed set of named key prefix constants, each carrying the name that toString returns. equals is
 * not overridden, so two instances built with the same name are not equal; only these shared
 * constants compare as equal, by identity.
 */
package unnamed;

public final class KeyPrefixType {
   public static final KeyPrefixType UNKNOWN_PREFIX = new KeyPrefixType("UNKNOWN_PREFIX");
   public static final KeyPrefixType TINK = new KeyPrefixType("TINK");
   public static final KeyPrefixType LEGACY = new KeyPrefixType("LEGACY");
   public static final KeyPrefixType RAW = new KeyPrefixType("RAW");
   public static final KeyPrefixType CRUNCHY = new KeyPrefixType("CRUNCHY");
   public static final KeyPrefixType WITH_ID_REQUIREMENT = new KeyPrefixType("WITH_ID_REQUIREMENT");
   public final String name;

   public KeyPrefixType(String name) {
      this.name = name;
   }

   @Override
   public String toString() {
      return this.name;
   }
}
