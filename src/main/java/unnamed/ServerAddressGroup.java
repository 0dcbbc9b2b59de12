/*
 * Value object holding an address list, attributes and a policy config, with equals, hashCode and
 * toString all using those three fields. The address list is copied when the object is built, so
 * later changes to the caller's list do not show through.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ServerAddressGroup {
   public final List addresses;
   public final Attributes attributes;
   public final Object loadBalancingPolicyConfig;

   public ServerAddressGroup(List addresses, Attributes attributes, Object loadBalancingPolicyConfig) {
      // addresses and attributes go through checkNotNull, while the policy config is stored as
      // given without any check.
      DumpReader.checkNotNull(addresses, "addresses");
      // Copies before wrapping, so the stored list cannot be changed through this object or
      // through the caller's list.
      this.addresses = Collections.unmodifiableList(new ArrayList(addresses));
      DumpReader.checkNotNull(attributes, "attributes");
      this.attributes = attributes;
      this.loadBalancingPolicyConfig = loadBalancingPolicyConfig;
   }

   @Override
   public final boolean equals(Object other) {
      boolean isGroup = other instanceof ServerAddressGroup;
      boolean notEqual = false;
      // The result stays false unless every field compares equal through FlowBuildersKt.equal.
      boolean result = notEqual;
      if(isGroup) {
         ServerAddressGroup group = (ServerAddressGroup)other;
         result = notEqual;
         if(FlowBuildersKt.equal(this.addresses, group.addresses)) {
            result = notEqual;
            if(FlowBuildersKt.equal(this.attributes, group.attributes)) {
               result = notEqual;
               if(FlowBuildersKt.equal(this.loadBalancingPolicyConfig, group.loadBalancingPolicyConfig)) {
                  result = true;
               }
            }
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Hashes the same three fields that equals compares, so groups that are equal hash alike.
      return Arrays.hashCode(new Object[]{this.addresses, this.attributes, this.loadBalancingPolicyConfig});
   }

   @Override
   public final String toString() {
      ToStringHelper helper = Primitive.toStringHelper(this);
      helper.add(this.addresses, "addresses");
      helper.add(this.attributes, "attributes");
      helper.add(this.loadBalancingPolicyConfig, "loadBalancingPolicyConfig");
      return helper.toString();
   }
}
