/*
 * Attaches span metadata to throwables through two weak-keyed maps, so an entry goes away once its
 * throwable is no longer referenced. recordThrowable first marks the throwable and stops if
 * anything in its cause chain was recorded before. Otherwise it copies metadata from the first
 * chain member that already has some. Failing that, it walks the current span and its parents and
 * stores their names, metadata and the first span's UUID under the throwable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

public abstract class ThrowableTracker {
    public static final WeakHashMap SPANS_METADATA = new WeakHashMap<>();
    public static final WeakHashMap CAUSE_RECORDED = new WeakHashMap<>();

    public static void recordThrowable(Throwable th) {
        WeakHashMap weakHashMap = CAUSE_RECORDED;
        boolean causeKnown = false;
        // The walk starts at th itself, so recording the same throwable a second time finds it and
        // returns early.
        Throwable cause = th;
        synchronized (weakHashMap) {
            while (true) {
                if (cause == null) {
                    break;
                }
                if (weakHashMap.containsKey(cause)) {
                    causeKnown = true;
                    break;
                }
                cause = cause.getCause();
            }
            weakHashMap.put(th, Boolean.valueOf(causeKnown));
        }
        // A throwable in the cause chain was already recorded
        if (cause != null) {
            return;
        }
        WeakHashMap spans = SPANS_METADATA;
        boolean inherited = false;
        synchronized (spans) {
            // The first chain member, starting with th, that already has metadata lends it to th.
            for (Throwable parent = th; parent != null; parent = parent.getCause()) {
                if (spans.containsKey(parent)) {
                    spans.put(th, (si5) spans.get(parent));
                    inherited = true;
                    break;
                }
            }
        }
        h05 marker = inherited ? new h05((byte) 25) : null;
        if (marker != null) {
            return;
        }
        // With no current span, nothing more is stored.
        qi5 span = gj5.c().b;
        if (span == null) {
            return;
        }
        ArrayList spanChain = new ArrayList<>();
        // Each span links to its parent through a, so the list runs from the current span outward,
        // and the trace id comes from the current span.
        while (span != null) {
            spanChain.add(span);
            span = span.a;
        }
        UUID traceId = ((qi5) spanChain.get(0)).b;
        ((qi5) spanChain.get(0)).getClass();
        int size = spanChain.size();
        ia1 listDefaults = oo1.b;
        Coroutines.d(size, "expectedSize");
        Coroutines.d(size, "initialCapacity");
        // Both arrays start at the chain length and grow through io1.d only when a later count
        // would exceed them.
        Object[] extras = new Object[size];
        int namesSize = spanChain.size();
        Coroutines.d(namesSize, "expectedSize");
        Coroutines.d(namesSize, "initialCapacity");
        Object[] names = new Object[namesSize];
        int extrasCount = 0;
        int namesCount = 0;
        // Visits the spans in the order uk5.x returns, appending each span's name and its non-null
        // metadata in step.
        for (qi5 item : (List<qi5>) uk5.x(spanChain)) {
            String name = item.d;
            int namesCapacity = io1.d(names.length, namesCount + 1);
            if (namesCapacity > names.length || 0 != 0) {
                names = Arrays.copyOf(names, namesCapacity);
            }
            names[namesCount] = name;
            namesCount++;
            wj5 metadata = item.q();
            metadata.getClass();
            int extrasCapacity = io1.d(extras.length, extrasCount + 1);
            if (extrasCapacity > extras.length || 0 != 0) {
                extras = Arrays.copyOf(extras, extrasCapacity);
            }
            extras[extrasCount] = metadata;
            extrasCount++;
        }
        WeakHashMap weakHashMap3 = SPANS_METADATA;
        synchronized (weakHashMap3) {
            c13 spanNames = oo1.i(namesCount, names);
            if (spanNames == null) {
                throw new NullPointerException("Null spansNames");
            }
            c13 spanExtras = oo1.i(extrasCount, extras);
            if (spanExtras == null) {
                throw new NullPointerException("Null extras");
            }
            weakHashMap3.put(th, new si5(spanNames, spanExtras, traceId));
        }
    }
}
