/*
 * Static helpers that build, wrap, trim, map and collect DataSequence values. Most wrap their
 * input in another sequence type, while joinToString and toList walk the sequence's iterator right
 * away.
 */
package unnamed;

import kotlin.collections.EmptyList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class Sequences extends SequenceBase {
    public static DataSequence ofIterator(final Iterator iterator) {
        Objects.requireNonNull(iterator);
        return constrainOnce(new IteratorSource(iterator, (byte) 1));
    }

    public static DataSequence constrainOnce(final DataSequence sequence) {
        // A sequence that is already a ConstrainedSequence is returned unchanged, so repeated
        // calls do not nest wrappers.
        return ((sequence instanceof ConstrainedSequence) ? sequence : new ConstrainedSequence(sequence));
    }

    public static DataSequence take(final SequenceSource source, final int count) {
        // A count of zero returns the empty sequence. A negative count goes to ArrayUtils.fail
        // with a message that includes the count.
        if (count >= 0) {
            // A TakeableSequence source trims itself through takeFirst; any other source is
            // wrapped in a TakeSequence.
            return (count == 0) ? EmptySequence.INSTANCE : (((Object) source instanceof TakeableSequence) ? ((TakeableSequence) (Object) source).takeFirst(count) : new TakeSequence(source, count));
        } else {
            ArrayUtils.fail(BitUtils.format("Requested element count ", count, " is less than zero."));
            // null is returned only if ArrayUtils.fail comes back without throwing.
            return null;
        }
    }

    public static DataSequence generateSeeded(final Object firstElement, final ConfigFunction getNextValue) {
        // A null first element gives the empty sequence, and getNextValue is then not used.
        return (firstElement == null) ? EmptySequence.INSTANCE : new GeneratedSequence(new PairingAction(firstElement, (byte) 23), getNextValue, (byte) 2);
    }

    public static String joinToString(final DataSequence sequence, String separator) {
        Objects.requireNonNull(sequence);

        StringBuilder builder = new StringBuilder();

        builder.append("");

        int count = 0;
        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
            final Object element = iterator.next();
            // The separator goes before every element except the first: elements 1, 2, 3 with ", "
            // give "1, 2, 3", and an empty sequence gives an empty string.
            if (++count > 1) {
                builder.append(separator);
            }

            Permission.appendElement(builder, element, null);
        }

        builder.append("");

        return builder.toString();
    }

    public static MappedSequence mapElements(final DataSequence sequence, final ConfigFunction transform) {
        Objects.requireNonNull(sequence);
        return new MappedSequence(sequence, transform, (byte) 1);
    }

    public static List toList(final DataSequence sequence) {
        Objects.requireNonNull(sequence);
        Iterator iterator = sequence.iterator();
        // Empty and single-element sequences return EmptyList.INSTANCE and a ListOf.of result;
        // only two or more elements build a new ArrayList.
        if (!iterator.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return ListOf.of(first);
        }
        ArrayList list = new ArrayList();
        list.add(first);
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}
