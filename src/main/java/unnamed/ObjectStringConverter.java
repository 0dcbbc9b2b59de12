package unnamed;

/**
 * Declares a two-way conversion between text and an object value, one method per direction.
 */
public interface ObjectStringConverter {

    Object parse(String text);

    String format(Object value);
}
