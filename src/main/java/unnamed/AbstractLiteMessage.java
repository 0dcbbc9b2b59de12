/*
 * Abstract base for lite messages that adds nothing to ByteSequence.
 */
package unnamed;

public abstract class AbstractLiteMessage extends ByteSequence {
}
