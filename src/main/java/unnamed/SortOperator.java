/*
 * Sort operator holding an ordered array of SortKey entries and a category. Its keys can be turned
 * into a sequence mapped through a RemoteConfigRef on the callback, rendered as the name followed
 * by the joined keys in parentheses, or applied to a list through a ComparatorFunction built from
 * the keys and adapter.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class SortOperator extends OperatorBase {
    // default instance sorting ascending by FieldRef
    public static final SortOperator DEFAULT = new SortOperator(new SortKey[] {
        new SortKey(FieldRef.INSTANCE, SortDirection.ASCENDING)},
        OperatorCategory.GENERAL
    );

    public final SortKey[] comparators;

    public SortOperator(SortKey[] keys, OperatorCategory category) {
        super("sort", category);

        this.comparators = keys;
    }

    public final LineSequence createSequence(VolumeChangeCallback callback) {
        LineSequence sequence = CollectionUtils.asSequence(this.comparators);
        return new MapSequence(
            sequence,
            new RemoteConfigRef(callback, 4),
            1
        );
    }

    public final String describe() {
        return new StringBuilder(this.name)
            .append('(')
            .append(
                CollectionUtils.joinToString(
                    this.comparators,
                    new FunctionSwitch(29),
                    30)
            )
            .append(')')
            .toString();
    }

    public final List apply(MultiKindAdapter adapter, List target) {
        return CollectionOps.filterList(
            target,
            new ComparatorFunction(this.comparators, adapter)
        );
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof SortOperator)) {
            return false;
        }

        SortOperator o = (SortOperator)other;
        // Arrays.equals compares keys pairwise in order, so the same keys in another order are not
        // equal.
        if (!Arrays.equals(this.comparators, o.comparators)) {
            return false;
        }

        return Equality.areEqual(this.category, o.category);
    }

    public final int hashCode() {
        // Only the key array and the fixed SortIdentity hash enter the result, not the category;
        // operators equal under equals share equal key arrays, so they still hash alike.
        int h = Arrays.hashCode(this.comparators) * 31;

        SortIdentity identity = SortIdentity.INSTANCE;

        return h + identity.hashCode();
    }
}
