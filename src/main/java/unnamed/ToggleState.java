/*
 * Mutable boolean flag that starts false until its holder sets it.
 */
package unnamed;

public final class ToggleState {
    public boolean enabled = false;
}
