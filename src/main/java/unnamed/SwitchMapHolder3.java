package unnamed;

/**
 * Abstract with no members, so it holds nothing and cannot be instantiated.
 */
abstract public class SwitchMapHolder3 {
}
