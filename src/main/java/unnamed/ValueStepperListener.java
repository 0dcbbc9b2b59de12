package unnamed;

/** Hears a ValueStepper's value: every step while a button is pressed or held, and once it is let go. */
public interface ValueStepperListener {
    void onVolumeChange(long value);

    void onVolumeSet(long value);
}
