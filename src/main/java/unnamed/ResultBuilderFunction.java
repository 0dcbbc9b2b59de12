/*
 * Turns a Source into a built reference by rebuilding the factory's stored Value with that source
 * swapped in. The factory's other Value fields are carried over as they are; a new value builder
 * and reference builder are taken from the factory on each call.
 */
package unnamed;

import java.util.List;
import java.util.function.Function;

public final class ResultBuilderFunction implements Function {
    public final StateFactory factory;

    public ResultBuilderFunction(StateFactory stateFactory) {
        this.factory = stateFactory;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        Source source = (Source) obj;
        StateFactory stateFactory = this.factory;
        ReferenceBuilder newBuilder = stateFactory.newBuilder();
        ValueBuilder newValueBuilder = stateFactory.builders.newValueBuilder();
        Value value = stateFactory.builders.value;
        List codecs = value.codecs;
        Issues issues = value.issues;
        Hints hints = value.hints;
        SignalInfo signalInfo = value.signal;
        List binaries = value.binaries;
        // The binaries list is the one field checked: when it is null, a "Missing required
        // properties:" message naming binaries goes to Errors.fail and null is returned instead of
        // a result.
        if (binaries == null) {
            StringBuilder sb = new StringBuilder();
            if (binaries == null) {
                sb.append(" binaries");
            }
            Errors.fail(BitUtils.describe(sb, "Missing required properties:"));
            return null;
        }
        // Codecs, issues, hints, signal and binaries stay as stored, and only the source argument
        // takes the place of the old one.
        newValueBuilder.value = new Value(codecs, issues, hints, source, signalInfo, binaries);
        newBuilder.valueBuilder = newValueBuilder.build();
        return newBuilder.build();
    }
}
