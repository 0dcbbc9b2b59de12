/*
 * Function that takes an ApplicationInfo and returns a rebuilt copy of the stored session whose
 * application execution carries that info. It copies the session and its application into
 * builders, builds a new ApplicationFields that keeps the other existing execution fields and puts
 * the given info in the fourth slot, then builds both back up.
 */
package unnamed;

import java.util.List;
import java.util.function.Function;

public final class ModelBuilderFunction implements Function {
    public final ModelSession session;

    public ModelBuilderFunction(ModelSession session) {
        this.session = session;
    }

    @Override
    public final Object apply(Object memes) {
        ApplicationInfo info = (ApplicationInfo) memes;
        ModelSession session = this.session;
        ResultBuilder rb = session.toBuilder();
        ApplicationBase baseA = session.application;
        ApplicationBuilder app = baseA.toBuilder();
        // Assumes the application is ApplicationData and its execution is ApplicationFields; any
        // other type throws ClassCastException.
        ApplicationFields fields = (ApplicationFields) ((ApplicationData) baseA).execution;
        List entries = fields.entries;
        ThrowableBase t = fields.throwable;
        ComponentInfo c = fields.component;
        ProcessDetails details = fields.processDetails;
        List l = fields.binaries;
        // The binaries list is the only field checked as required: a null list reports "Missing
        // required properties: binaries" through throwIllegalState, and the null return runs only
        // if that call returns.
        if (l == null) {
            StringBuilder sb = new StringBuilder();
            if (l == null) {
                sb.append(" binaries");
            }
            CoroutineErrors.throwIllegalState(BuilderUtils.withPrefix(sb, "Missing required properties:"));
            return null;
        }
        app.execution = new ApplicationFields(entries, t, c, info, details, l);
        rb.application = app.build();
        return rb.build();
    }
}
