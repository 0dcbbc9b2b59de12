/*
 * Holds a shared static table of integer attribute identifiers.
 */
package unnamed;

public abstract class AttributeIds {
   public static final int[] attributeIds = new int[]{2130903081, 2130903144, 2130903447, 2130903453, 2130903537, 2130903744, 2130903746, 2130903749, 2130903750, 2130903767, 2130903771, 2130903787, 2130903797, 2130904048, 2130904396, 2130904580, 2130904598};
}
