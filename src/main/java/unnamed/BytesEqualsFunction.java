package unnamed;

import java.util.Arrays;
import java.util.function.BiFunction;

public final class BytesEqualsFunction implements BiFunction {
    public final byte[] expectedBytes;

    public BytesEqualsFunction(byte[] bytes) {
        this.expectedBytes = bytes;
    }

    // Keeps the current array when it already equals the expected bytes.
    @Override
    public final Object apply(Object arg1, Object arg2) {
        byte[] current = (byte[]) arg2;
        byte[] expected = this.expectedBytes;
        return Arrays.equals(current, expected) ? current : expected;
    }
}
