/*
 * Adds nothing to CoroutineContextWrapper beyond forwarding its source to it.
 */
package unnamed;

public final class ExtendedHandler extends CoroutineContextWrapper {
    public ExtendedHandler(le1 source) {
        super(source);
    }
}
