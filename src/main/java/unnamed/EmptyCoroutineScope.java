/*
 * Declares an empty subclass of RecyclerView.EdgeEffectFactory with no added behaviour.
 */
package unnamed;

public final class EmptyCoroutineScope extends androidx.recyclerview.widget.RecyclerView.EdgeEffectFactory {
}
