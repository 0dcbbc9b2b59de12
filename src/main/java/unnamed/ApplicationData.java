/*
 * Holds one application snapshot as seven final fields: execution info, lists of custom
 * attributes, internal keys and app process details, a nullable background flag, the current
 * process details and an int UI orientation. toBuilder passes the same field values to an
 * ApplicationBuilder so a changed copy can be built. equals, hashCode and toString all visit the
 * fields in declaration order and treat every field except execution as nullable.
 */
package unnamed;

import java.util.List;

public final class ApplicationData extends ApplicationBase {
    public final ExecutionInfo execution;
    public final List customAttributes;
    public final List internalKeys;
    public final Boolean background;
    public final ProcessDetails currentProcessDetails;
    public final List appProcessDetails;
    public final int uiOrientation;

    /**
     * Stores each argument as given, with no copying or null checks. execution must not be null,
     * because equals and hashCode call methods on it directly.
     */
    public ApplicationData(ExecutionInfo execution, List customAttributes, List internalKeys, Boolean background, ProcessDetails currentProcessDetails, List appProcessDetails, int uiOrientation) {
        this.execution = execution;
        this.customAttributes = customAttributes;
        this.internalKeys = internalKeys;
        this.background = background;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
        this.uiOrientation = uiOrientation;
    }

    @Override
    public final ApplicationBuilder toBuilder() {
        // The builder gets the very references this instance holds, not copies, so any list is
        // shared between the two. Its state field is set to 1 once every field has been copied.
        ApplicationBuilder builder = new ApplicationBuilder();
        builder.execution = this.execution;
        builder.customAttributes = this.customAttributes;
        builder.internalKeys = this.internalKeys;
        builder.background = this.background;
        builder.currentProcessDetails = this.currentProcessDetails;
        builder.appProcessDetails = this.appProcessDetails;
        builder.uiOrientation = this.uiOrientation;
        builder.state = 1;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ApplicationBase) {
            ApplicationBase base = (ApplicationBase) obj;
            ApplicationData applicationData = (ApplicationData) base;
            // Fields are compared in declaration order and the first difference returns false.
            // execution uses its own equals, each nullable field matches null only against null,
            // and uiOrientation is compared last as a plain int.
            if (this.execution.equals(applicationData.execution)) {
                List list = applicationData.customAttributes;
                List list2 = this.customAttributes;
                if (list2 == null ? list == null : list2.equals(list)) {
                    List list3 = applicationData.internalKeys;
                    List list4 = this.internalKeys;
                    if ((list4 == null ? list3 == null : list4.equals(list3)) && (this.background == null ? applicationData.background == null : this.background.equals(applicationData.background))) {
                        ProcessDetails processDetails = applicationData.currentProcessDetails;
                        ProcessDetails processDetails2 = this.currentProcessDetails;
                        if (processDetails2 == null ? processDetails == null : processDetails2.equals(processDetails)) {
                            List list5 = applicationData.appProcessDetails;
                            List list6 = this.appProcessDetails;
                            if ((list6 == null ? list5 == null : list6.equals(list5)) && this.uiOrientation == applicationData.uiOrientation) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs the running value with one field's hash, counting null as 0, and then
        // multiplies by 1000003. uiOrientation is XORed in last with no multiply after it. Null
        // maps to 0 here just as equals treats two nulls as equal, so equal objects get equal
        // hashes.
        int hashCode = (this.execution.hashCode() ^ 1000003) * 1000003;
        List list = this.customAttributes;
        int hashCode2 = list == null ? 0 : list.hashCode();
        List list2 = this.internalKeys;
        int hashCode3 = (((hashCode ^ hashCode2) * 1000003) ^ (list2 == null ? 0 : list2.hashCode())) * 1000003;
        Boolean bool = this.background;
        int hashCode4 = (hashCode3 ^ (bool == null ? 0 : bool.hashCode())) * 1000003;
        ProcessDetails processDetails = this.currentProcessDetails;
        int hashCode5 = (hashCode4 ^ (processDetails == null ? 0 : processDetails.hashCode())) * 1000003;
        List list3 = this.appProcessDetails;
        return ((hashCode5 ^ (list3 != null ? list3.hashCode() : 0)) * 1000003) ^ this.uiOrientation;
    }

    @Override
    public final String toString() {
        // Builds text of the form Application{execution=..., customAttributes=..., ...}. The final
        // field, the closing brace and the builder are passed to BuilderUtils.appendAndToString,
        // which produces the result.
        StringBuilder builder = new StringBuilder("Application{execution=");
        builder.append(this.execution);
        builder.append(", customAttributes=");
        builder.append(this.customAttributes);
        builder.append(", internalKeys=");
        builder.append(this.internalKeys);
        builder.append(", background=");
        builder.append(this.background);
        builder.append(", currentProcessDetails=");
        builder.append(this.currentProcessDetails);
        builder.append(", appProcessDetails=");
        builder.append(this.appProcessDetails);
        builder.append(", uiOrientation=");
        return BuilderUtils.appendAndToString(this.uiOrientation, "}", builder);
    }
}
