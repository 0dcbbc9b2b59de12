/*
 * Abstract subtype of AbstractParameters that adds no members.
 */
package unnamed;

public abstract class TinkBase extends AbstractParameters {}
