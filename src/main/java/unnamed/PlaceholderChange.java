package unnamed;

/**
 * Three placeholder transitions: an item becoming a placeholder, a placeholder becoming an item,
 * and a placeholder moving to a new position.
 */
public enum PlaceholderChange {
    ITEM_TO_PLACEHOLDER,
    PLACEHOLDER_TO_ITEM,
    PLACEHOLDER_POSITION_CHANGE
}
