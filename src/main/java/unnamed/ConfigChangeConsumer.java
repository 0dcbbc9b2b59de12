/*
 * Takes either a Configuration (kind 0) or an Intent (any other kind) and, in both cases, marks
 * the host's fragment state as not saved.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

public final class ConfigChangeConsumer implements ValueConsumer {
	public final byte kind;
	public final ConfigHost host;

	public ConfigChangeConsumer(ConfigHost host, byte kind) {
		this.kind = kind;
		this.host = host;
	}

	@Override
	public final void accept(Object original) {
		byte kind = this.kind;
		ConfigHost host = this.host;
		// Both branches act the same; each cast only enforces the expected argument type.
		switch (kind) {
			case 0:
				Configuration configuration = (Configuration) original;
				host.fragments.noteStateNotSaved();
				break;
			default:
				Intent intent = (Intent) original;
				host.fragments.noteStateNotSaved();
				break;
		}
	}
}
