/*
 * Mutable holder for flags, a payload and two numbers, plus a static helper that joins prefix,
 * leadingValue, separator and trailingValue into one string.
 */
package unnamed;

public final class MessageBuilder {

  public int flags;
  public Object payload;
  public int intValue;
  public long longValue;

  public MessageBuilder(LazySingleton parent) {
    super();
    // getClass() rejects a null parent with a NullPointerException.
    parent.getClass();
  }
  public static String buildMessage(int trailingValue, int leadingValue, byte extraLength, String prefix, String separator) {
    // The capacity is only a sizing hint, made of both ints' digit lengths plus extraLength. For
    // example, buildMessage(7, 12, 3, "a", "-") reserves 2+3+1=6 and returns a12-7.
    return new StringBuilder(String.valueOf(leadingValue).length() + extraLength + String.valueOf(trailingValue).length())
        .append(prefix)
        .append(leadingValue)
        .append(separator)
        .append(trailingValue)
        .toString();
  }

  public MessageBuilder() {}
}
