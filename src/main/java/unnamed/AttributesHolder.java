package unnamed;

/**
 * An interface with a method to get {@link AttributeSet}.
 */
public interface AttributesHolder extends HolderBase {

  AttributeSet getAttributes();
}
