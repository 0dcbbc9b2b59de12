/*
 * Supplies an object by kind. Kind 0 creates a cr0, passes it to c on the owner's a().b() chain,
 * and returns it. Any other kind returns a new mf2 wrapping an e2 built on the owner.
 */
package unnamed;

public final class RegistrationProvider implements ClickAction {
    public final int kind;
    public final l80 owner;

    public RegistrationProvider(l80 owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        l80 owner = this.owner;
        switch (this.kind) {
            case 0:
                cr0 registry = new cr0();
                owner.a().b().c.c(registry);
                return registry;
            default:
                return new mf2(new e2(owner, 12));
        }
    }
}
