/*
 * Pairs a child factory with its config and compares by value: equals calls the factory's own
 * equals, so it must be non-null, while configs compare with Objects.equals, so two null configs
 * match. hashCode hashes the same two fields, keeping it consistent with equals, and toString
 * labels both.
 */
package unnamed;

import java.util.Objects;

public final class GracefulSwitchConfig {
	public final ChildFactory childFactory;
	public final Object childConfig;

	public GracefulSwitchConfig(final ChildFactory childFactory, final Object childConfig) {
		this.childFactory = childFactory;
		this.childConfig = childConfig;
	}

	public final boolean equals(final Object o) {
		if (this != o) {
			if (o instanceof GracefulSwitchConfig) {
				final GracefulSwitchConfig gracefulSwitchConfig = (GracefulSwitchConfig)o;
				if (this.childFactory.equals(gracefulSwitchConfig.childFactory) && Objects.equals(this.childConfig, gracefulSwitchConfig.childConfig)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public final int hashCode() {
		return Objects.hash(this.childFactory, this.childConfig);
	}

	public final String toString() {
		final ToStringHelper helper = new ToStringHelper("GracefulSwitchLoadBalancer.Config");
		helper.add(this.childFactory, "childFactory");
		helper.add(this.childConfig, "childConfig");
		return helper.toString();
	}
}
