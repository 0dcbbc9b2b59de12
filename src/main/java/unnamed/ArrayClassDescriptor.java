/*
 * Serial descriptor whose name is the wrapped context's serial name with "Array" appended, so
 * "Int" becomes "IntArray".
 */
package unnamed;

public final class ArrayClassDescriptor extends SerialDescriptorBase {
    public final String arrayName;

    @Override
    public final String getSerialName() {
        return this.arrayName;
    }

    public ArrayClassDescriptor(ConverterContext converterContext) {
        super(converterContext);
        converterContext.getClass();
        this.arrayName = converterContext.getSerialName() + "Array";
    }
}
