/*
 * Wraps a generated message by passing it straight to the base task wrapper.
 */
package unnamed;

public final class WrapperTask extends BaseTaskWrapper {
    public WrapperTask(GeneratedMessageLite2 generatedMessageLite) {
        super(generatedMessageLite);
    }
}
