/*
 * A MessageBuilder subclass that only passes its BuilderSource to the superclass.
 */
package unnamed;

public final class ManagedWrapper extends MessageBuilder {
	public ManagedWrapper(BuilderSource config) {
		super(config);
	}
}
