/*
 * Passes a message to its base constructor and adds nothing else.
 */
package unnamed;

public final class HpkeParamsBuilder extends BaseTaskWrapper {
    public HpkeParamsBuilder(GeneratedMessageLite2 message) {
        super(message);
    }
}
