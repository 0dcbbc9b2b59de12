package unnamed;

/**
 * Names a phone for the codec database's phone lists: the label of a phone model code (the last
 * part of a phone identifier, e.g. "SM-S928B"), or null when none is known.
 */
public interface ContextHolder {
    String labelFor(String code);
}
