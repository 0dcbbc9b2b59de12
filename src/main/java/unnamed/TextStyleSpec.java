/*
 * Holder for a text style, font family, transformation and max length, all set once in the
 * constructor. The getters return the stored values, and getTextStyle returns the
 * TextStyleParameters as a BaseTextStyle.
 */
package unnamed;

public final class TextStyleSpec extends TextStyleBase {

  public final TextStyleParameters textStyle;

  public final ActivityDependencies fontFamily;

  public final RequestOutput transformation;

  /**
   * May be null. getMaxLength returns it unchanged.
   */
  public final Integer maxLength;

  public TextStyleSpec(
      TextStyleParameters textStyle,
      ActivityDependencies fontFamily,
      RequestOutput transformation,
      Integer maxLength) {
    super();
    this.textStyle = textStyle;
    this.fontFamily = fontFamily;
    this.transformation = transformation;
    this.maxLength = maxLength;
  }

  @Override
  public final BaseTextStyle getTextStyle() {
    return this.textStyle;
  }

  @Override
  public final Integer getMaxLength() {
    return this.maxLength;
  }

  @Override
  public final RequestOutput getTransformation() {
    return this.transformation;
  }
}
