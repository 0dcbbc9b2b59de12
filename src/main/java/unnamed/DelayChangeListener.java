package unnamed;

/** Hears the delay a SliderController's slider is set to: while it moves, and once it is let go. */
public interface DelayChangeListener {
    void onDelayChange(long delay);

    void onDelayFinished(long delay);
}
