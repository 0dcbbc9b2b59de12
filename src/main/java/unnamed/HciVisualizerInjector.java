package unnamed;

/** What the HciVisualizer screen's fragment injects from the graph's component (nothing of its own). */
public interface HciVisualizerInjector {
}
