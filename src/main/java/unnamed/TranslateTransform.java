/*
 * Function that returns AudioStats.copy of the given state with dx added to timeTrackedMs and dy
 * added to playbackMs. With timeTrackedMs 1000 and dx 500, the copy holds 1500.
 */
package unnamed;

public final class TranslateTransform implements ConfigFunction {
   public final long dx;
   public final long dy;

   public TranslateTransform(long dx, long dy) {
      this.dx = dx;
      this.dy = dy;
   }

   @Override
   public Object invoke(Object value) {
      AudioStats state = (AudioStats) value;
      state.getClass();
      return AudioStats.copy(state, null, 0, 0, 0, 0, 0, state.timeTrackedMs + this.dx, state.playbackMs + this.dy, 0L, 0L, null, 0L, null, 15999);
   }
}
