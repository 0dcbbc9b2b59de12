package unnamed;

/**
 * The auto-switch service's optional modes a premium switch turns on; each has the one-time alert
 * DialogHost shows when the mode is first turned on.
 */
public enum AutoSwitchMode {
    APPS_SPECIFIC(PromptType.APPS_SPECIFIC),
    ADAPTIVE_SAMPLING(PromptType.ADAPTIVE_SAMPLING);

    public final PromptType prompt;

    AutoSwitchMode(PromptType prompt) {
        this.prompt = prompt;
    }
}
