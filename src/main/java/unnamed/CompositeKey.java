/*
 * Value key made of a name, an int code, an optional tag and a value; equals and hashCode both use
 * all four fields, so equal keys always hash alike.
 */
package unnamed;

import java.util.Objects;

public final class CompositeKey {
   public final String name;
   public final int code;
   /**
    * The only non-final field, and it feeds equals and hashCode, so it must not change while the
    * key sits in a hash-based collection.
    */
   public String tag;
   public final String value;

   public CompositeKey(String name, int code, String value) {
      this.name = name;
      this.code = code;
      this.tag = null;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof CompositeKey)) {
         return false;
      } else {
         CompositeKey key = (CompositeKey)other;
         return this.code == key.code
            && java.util.Objects.equals(this.name, key.name)
            && java.util.Objects.equals(this.tag, key.tag)
            && java.util.Objects.equals(this.value, key.value);
      }
   }

   @Override
   public final int hashCode() {
      int code = this.code;
      String tag = this.tag;
      String value = this.value;
      Object[] parts = new Object[]{this.name, code, tag, value};
      return Objects.hash(parts);
   }

   /**
    * Note the parameter order: code comes before name here, unlike the three-argument constructor,
    * which leaves tag null.
    */
   public CompositeKey(int code, String name, String tag, String value) {
      this.name = name;
      this.code = code;
      this.tag = tag;
      this.value = value;
   }
}
