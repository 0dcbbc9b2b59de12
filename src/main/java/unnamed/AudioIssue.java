/*
 * Lists three audio problems: no signal, unavailable microphone, unavailable output.
 */
package unnamed;

public enum AudioIssue {
    NO_SIGNAL,
    MIC_UNAVAILABLE,
    OUTPUT_UNAVAILABLE
}
