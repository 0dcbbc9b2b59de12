package unnamed;

/** What the Equalizer screen's fragment injects from the graph's component (nothing of its own). */
public interface EqualizerInjector {
}
