/*
 * Titled item that also exposes a label and an icon value.
 */
package unnamed;

public interface IconItem extends TitledItem {
    LabelText getLabel();

    Equality getIcon();
}
