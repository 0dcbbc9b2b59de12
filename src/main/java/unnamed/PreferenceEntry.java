/*
 * Each setting is backed by a state flow that is created lazily, with its first value read from
 * the named preferences file. A write goes to the file with apply and then to the flow, under the
 * entry's lock, so every alias getter sees the new value at once. Values are stored by the runtime
 * type of the default, or as JSON when a serializer is given. Each entry adds itself to a static
 * list when constructed; reload walks that list to push the file's current contents into flows
 * already created. The entry itself is the MutableStateFlow that collectors see, and it forwards
 * to the inner flow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

/**
 * One stored setting: a key with a default in a SharedPreferences file, seen as a state flow. The
 * value is read from the file on first use; every write goes to the file and to the flow.
 */
public final class PreferenceEntry<T> implements MutableStateFlow<T> {
    public final String file;
    public final String key;
    public final T defaultValue;
    /** For a setting kept as JSON text (a list of settings objects); null for a plain value. */
    public final KSerializer<T> serializer;
    /**
     * Volatile for the double-checked creation in state(); null until the first read or write.
     */
    private volatile MutableStateFlow<T> state;
    /** Every setting made, so that a file rewritten as a whole (a restore) can be read again. */
    private static final List<PreferenceEntry<?>> ENTRIES = new CopyOnWriteArrayList<>();

    public PreferenceEntry(String file, String key, T defaultValue) {
        this(file, key, defaultValue, null);
    }

    public PreferenceEntry(String file, String key, T defaultValue, KSerializer<T> serializer) {
        this.file = file;
        this.key = key;
        this.defaultValue = defaultValue;
        this.serializer = serializer;
        // Entries are added here and never removed, so the list grows with each entry constructed.
        ENTRIES.add(this);
    }

    /** Gives each loaded setting of the file the value the file now holds. */
    public static void reload(String file) {
        for (PreferenceEntry<?> entry : ENTRIES) {
            if (entry.file.equals(file)) {
                entry.reloadValue();
            }
        }
    }

    private synchronized void reloadValue() {
        // An entry that has never been read has no flow; its first read loads the file anyway.
        if (state != null) {
            state.setValue(load());
        }
    }

    private SharedPreferences preferences() {
        Context context = AppContextHolder.context;
        // Throws, naming the key, when no application context has been stored yet.
        if (context == null) {
            throw new IllegalStateException("Settings read before the application was attached: " + key);
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    private T load() {
        SharedPreferences prefs = preferences();
        // A missing key gives the default before any type switch, JSON settings included.
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        Object d = defaultValue;
        if (serializer != null) {
            // Text that the serializer cannot decode makes this throw.
            return Json.Default.decodeFromString(serializer, prefs.getString(key, ""));
        }
        // The type comes from the default, not the stored value: a default of 0 reads an int and
        // 0L a long. A null default falls through to getString.
        if (d instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) d));
        } else if (d instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) d));
        } else if (d instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) d));
        } else if (d instanceof Float) {
            return (T) Float.valueOf(prefs.getFloat(key, (Float) d));
        } else if (d instanceof Set) {
            // Copied, because the set that getStringSet returns must not be modified.
            return (T) new HashSet<>(prefs.getStringSet(key, (Set<String>) d));
        }
        return (T) prefs.getString(key, (String) d);
    }

    @SuppressWarnings("unchecked")
    private void store(T value) {
        SharedPreferences.Editor editor = preferences().edit();
        // Null removes the key, so the next load gives the default.
        if (value == null) {
            editor.remove(key);
        } else if (serializer != null) {
            editor.putString(key, Json.Default.encodeToString(serializer, value));
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, new HashSet<>((Set<String>) value));
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes in the background; setValue then updates the flow without waiting for it.
        editor.apply();
    }

    private MutableStateFlow<T> state() {
        MutableStateFlow<T> s = state;
        if (s == null) {
            synchronized (this) {
                s = state;
                if (s == null) {
                    // The file is read only here; changes made to it outside this entry are seen
                    // only through reload.
                    s = StateFlowKt.MutableStateFlow(load());
                    state = s;
                }
            }
        }
        return s;
    }

    @Override
    public T getValue() {
        return state().getValue();
    }

    @Override
    public void setValue(T value) {
        // The lock keeps file and flow in the same order when two threads write.
        synchronized (this) {
            store(value);
            state().setValue(value);
        }
    }

    public T get() {
        return getValue();
    }

    public void set(T value) {
        setValue(value);
    }

    public T read() {
        return getValue();
    }

    public void write(T value) {
        setValue(value);
    }

    public void update(T value) {
        setValue(value);
    }

    /** Puts the default back. */
    public void reset() {
        setValue(defaultValue);
    }

    /** Adds one to a counting setting. */
    @SuppressWarnings("unchecked")
    public void increment() {
        synchronized (this) {
            // The lock is reentrant, so the nested setValue can take it again. Reading and writing
            // under one lock keeps concurrent increments from being lost.
            setValue((T) Integer.valueOf(((Number) getValue()).intValue() + 1));
        }
    }

    /** Delegate read: the value, whatever owner and property the caller names. */
    public T getValue(Object owner, Object property) {
        return getValue();
    }

    public T read(Object owner, Object property) {
        return getValue();
    }

    public T provide(Object owner, Object property) {
        return getValue();
    }

    public T initialize(Object owner, Object property) {
        return getValue();
    }

    public StateFlow<T> asFlow() {
        // The entry is its own flow, so collectors go through collect below, and writes by emit
        // still reach the file.
        return this;
    }

    public StateFlow<T> getFlow() {
        return this;
    }

    public StateFlow<T> flow() {
        return this;
    }

    public PreferenceEntry<T> getState() {
        return this;
    }

    @Override
    public boolean compareAndSet(T expect, T update) {
        synchronized (this) {
            // The check and the write share the lock, so no other setValue can land between them.
            if (!java.util.Objects.equals(getValue(), expect)) {
                return false;
            }
            setValue(update);
            return true;
        }
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        // Emitting is a write: it stores to the file and never suspends.
        setValue(value);
        return Unit.INSTANCE;
    }

    @Override
    public boolean tryEmit(T value) {
        // Always succeeds, because the write does not wait for collectors.
        setValue(value);
        return true;
    }

    @Override
    public StateFlow<Integer> getSubscriptionCount() {
        return state().getSubscriptionCount();
    }

    @Override
    public void resetReplayCache() {
        state().resetReplayCache();
    }

    @Override
    public List<T> getReplayCache() {
        return state().getReplayCache();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Collecting creates the inner flow, loading the file, if nothing has read the setting
        // yet.
        return state().collect(collector, continuation);
    }
}
