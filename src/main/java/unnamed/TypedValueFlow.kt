/*
 * A single FlowCollector whose emit applies one of several transformations, chosen by kind, and
 * forwards the results to another collector. Kinds 0 to 4 read a typed DataStore preference named
 * by key from each emitted Preferences and fall back to default. Kind 5 drops values that eq.b
 * matches to the last forwarded one. Kinds 6 and 7 fold values into a Ref accumulator. Kind 8
 * skips values until a predicate first fails. Kind 9 and the else branch hand each value to helper
 * calls. Because the constructors fill the fields differently, key, upstream and default hold
 * different types depending on kind.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// kind selects which mapping this collector applies to each emitted value
@Suppress("UNCHECKED_CAST")
class TypedValueFlow : FlowCollector<Any?> {
    /**
     * The first constructor fixes kind at 8 and the context constructor fixes it at 10. Any kind
     * outside 0 to 9 reaches the else branch, which reads upstream as the CoroutineContext that
     * only the context constructor stores.
     */
    private val kind: Int
    private val key: Any?
    private val upstream: Any?
    private val default: Any?

    public constructor(
        key: Ref.BooleanRef,
        upstream: FlowCollector<Any?>,
        default: suspend (Any?) -> Boolean,
    ) {
        kind = 8
        this.key = key
        this.upstream = upstream
        this.default = default
    }

    /**
     * This constructor and the next differ only in parameter order, so an overload is picked by
     * the position of the FlowCollector argument.
     */
    public constructor(
        key: Any?,
        default: Any?,
        upstream: FlowCollector<Any?>,
        kind: Int,
    ) {
        this.kind = kind
        this.key = key
        this.default = default
        this.upstream = upstream
    }

    public constructor(
        upstream: FlowCollector<Any?>,
        key: Any?,
        default: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.upstream = upstream
        this.key = key
        this.default = default
    }

    public constructor(
        upstream: FlowCollector<Any?>,
        context: CoroutineContext,
    ) {
        kind = 10
        // Here upstream holds the context, and the collector is reached only through emitRef,
        // which is stored in default.
        this.upstream = context
        key = pq3.G(context)
        val emitRef: suspend (Any?) -> Unit = { upstream.emit(it) }
        default = emitRef
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A missing key reads as null, so default is emitted instead: with key absent and
                // default true, true is forwarded.
                val stored = (value as Preferences)[booleanPreferencesKey(key as String)]
                (upstream as FlowCollector<Any?>).emit(stored ?: default as Boolean?)
            }
            1 -> {
                val stored = (value as Preferences)[intPreferencesKey(key as String)]
                (upstream as FlowCollector<Any?>).emit(stored ?: default as Int?)
            }
            2 -> {
                val stored = (value as Preferences)[longPreferencesKey(key as String)]
                (upstream as FlowCollector<Any?>).emit(stored ?: default as Long?)
            }
            3 -> {
                val stored = (value as Preferences)[stringPreferencesKey(key as String)]
                (upstream as FlowCollector<Any?>).emit(stored ?: default as String?)
            }
            4 -> {
                val stored = (value as Preferences)[stringSetPreferencesKey(key as String)]
                (upstream as FlowCollector<Any?>).emit(stored ?: default as Set<*>?)
            }
            5 -> {
                val holder = default as Ref.ObjectRef<Any?>
                val eq = key as sr0
                val previous = holder.element
                // A value passes when the holder's element is kh4.e or eq.b reports a difference.
                // If eq.b compares with ==, the input 1, 1, 2 forwards 1 and 2.
                if (previous === kh4.e || !(eq.b.invoke(previous, value) as Boolean)) {
                    holder.element = value
                    (upstream as FlowCollector<Any?>).emit(value)
                }
            }
            6 -> {
                val holder = key as Ref.ObjectRef<Any?>
                val prev = holder.element
                // When the holder's element is aw1.d, the first value is stored unchanged and
                // later values are folded. Starting from aw1.d with addition, 1, 2, 3 emits 1, 3,
                // 6.
                holder.element = if (prev === aw1.d) value else (default as suspend (Any?, Any?) -> Any?)(prev, value)
                (upstream as FlowCollector<Any?>).emit(holder.element)
            }
            7 -> {
                val holder = key as Ref.ObjectRef<Any?>
                val prev = holder.element
                // Unlike kind 6, the fold applies even to the holder's initial element.
                holder.element = (default as suspend (Any?, Any?) -> Any?)(prev, value)
                (upstream as FlowCollector<Any?>).emit(holder.element)
            }
            8 -> {
                val sink = upstream as FlowCollector<Any?>
                val gate = key as Ref.BooleanRef
                // The gate latches open: after the predicate first returns false, every later
                // value passes untested. With predicate x < 3, the input 1, 2, 5, 1 emits 5 and 1.
                if (gate.element) {
                    sink.emit(value)
                } else if (!(default as suspend (Any?) -> Boolean)(value)) {
                    gate.element = true
                    sink.emit(value)
                }
            }
            9 -> {
                val sink = upstream as FlowCollector<Any?>
                // The value itself is not passed to l84.M. Only the stored function, the e03 key
                // and fixed flags go in, and the result is emitted.
                val result = l84.M(default as (Any?) -> Any?, key as e03, true, false)
                sink.emit(result)
            }
            else -> go1.A(upstream as CoroutineContext, value, key, default as suspend (Any?) -> Any?)
        }
    }
}
