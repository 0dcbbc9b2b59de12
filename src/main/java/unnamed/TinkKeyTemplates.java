/*
 * Final BaseKeyTemplate subclass that just passes its sr4 generator upward.
 */
package unnamed;

public final class TinkKeyTemplates extends BaseKeyTemplate {
    public TinkKeyTemplates(sr4 generator) {
        super(generator);
    }
}
