/*
 * Wraps an EndpointGroup's socket addresses as an order-insensitive key. The hash is the sum of
 * the address hash codes and is computed once in the constructor. Equality checks the hash, then
 * the size, then containment.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class AddressGroup {
	public final Collection addresses;
	public final int hash;

	public AddressGroup(EndpointGroup eag) {
		List addresses = eag.addresses;
		// Large address lists are copied into a set for faster containment checks.
		boolean small = addresses.size() < 10;
		Collection stored;
		if (small) {
			stored = addresses;
		}
		else {
			stored = new HashSet(addresses);
		}

		this.addresses = stored;

		// Summing makes the hash independent of order, so [a, b] and [b, a] get the same value;
		// int overflow simply wraps around.
		int hash = 0;
		for (SocketAddress address : (List<SocketAddress>) addresses) {
			hash += address.hashCode();
		}

		this.hash = hash;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof AddressGroup)) {
			return false;
		}

		AddressGroup group = (AddressGroup) other;
		Collection otherAddresses = group.addresses;
		// The cheap hash and size checks run first, so containsAll only runs when both already
		// match.
		if (group.hash == this.hash) {
			int otherSize = otherAddresses.size();
			Collection ownAddresses = this.addresses;
			if (otherSize == ownAddresses.size()) {
				return otherAddresses.containsAll(ownAddresses);
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		return this.hash;
	}

	@Override
	public String toString() {
		return this.addresses.toString();
	}
}
