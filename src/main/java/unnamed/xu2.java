/*
 * Shape description with two layouts, chosen by kind. toContent turns it into drawable content for
 * a layer. Kind 0 is a rectangle with a point value, a point and a float, and becomes RectContent.
 * Kind 1 holds two float values and a transform, and becomes RepeatedContent. Both content types
 * receive this object to read its fields.
 */
package unnamed;

public final class xu2 implements ContentModelSource {
    public final int kind;
    public final String name;
    public final FloatValueModel anchor;
    public final Object position;
    public final Object size;
    public final boolean flag;

    /**
     * Kind 1: anchor holds the first float value, position the second, and size the transform.
     */
    public xu2(String str, FloatValueModel floatValue, FloatValueModel floatValue2, TransformModel transform, boolean z) {
        this.kind = 1;
        this.name = str;
        this.anchor = floatValue;
        this.position = floatValue2;
        this.size = transform;
        this.flag = z;
    }

    /**
     * Kind 0: position holds the point value, size the point, and anchor the float value.
     */
    public xu2(String str, PointValueModel pointValue, PointModel point, FloatValueModel floatValue, boolean z) {
        this.kind = 0;
        this.name = str;
        this.position = pointValue;
        this.size = point;
        this.anchor = floatValue;
        this.flag = z;
    }

    /**
     * Every kind other than 0 produces RepeatedContent.
     */
    @Override
    public final ShapeContent toContent(DrawableHost drawableHost, CompositionData compositionData, LayerModel layer) {
        switch (this.kind) {
            case 0:
                return new RectContent(drawableHost, layer, this);
            default:
                return new RepeatedContent(drawableHost, layer, this);
        }
    }

    /**
     * Only kind 0 has its own text, listing position and size; other kinds use Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "RectangleShape{position=" + this.position + ", size=" + ((PointValueModel) this.size) + "}";
            default:
                return super.toString();
        }
    }
}
