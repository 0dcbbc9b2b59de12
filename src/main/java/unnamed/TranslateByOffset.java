/*
 * Function that returns a copy of an item state moved by a fixed offset.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TranslateByOffset implements Function1 {
    public final long offsetX;
    public final long offsetY;

    public TranslateByOffset(long offsetX, long offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object obj) {
        ItemState state = (ItemState) obj;
        state.getClass();
        // Adds each offset to its coordinate; for example, positionX 10 with offsetX 5 gives 15.
        // The other arguments are passed to copy as given.
        return ItemState.copy(state, null, 0, 0, 0, 0, 0, state.positionX + this.offsetX, state.positionY + this.offsetY, 0L, 0L, null, 0L, null, 15999);
    }
}
