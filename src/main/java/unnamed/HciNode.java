package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One decoded field of an HCI packet in the packet detail's field tree: its label and value, the
 * bytes of the payload it covers (offset and length; a negative offset or no length covers none),
 * its sub-fields, and whether it reports a failure.
 */
public final class HciNode {
    public final String label;
    public final String value;
    public final int offset;
    public final int length;
    public final List<HciNode> children;
    public final boolean hasError;

    public HciNode(String label, String value, int offset, int length, List<HciNode> children, boolean hasError) {
        this.label = label;
        this.value = value;
        this.offset = offset;
        this.length = length;
        this.children = children;
        this.hasError = hasError;
    }

    /**
     * The form the decoders call, with the defaults of its last two arguments picked by bits:
     * 16 leaves no sub-fields, 32 no failure.
     */
    public HciNode(String label, String value, int offset, int length, List<HciNode> children, boolean hasError, int defaults) {
        this(label, value, offset, length,
                (defaults & 16) != 0 ? Collections.<HciNode>emptyList() : children,
                (defaults & 32) == 0 && hasError);
    }
}
