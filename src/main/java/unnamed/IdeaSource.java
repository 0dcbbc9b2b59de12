package unnamed;

/** Where the idea prompt was opened from; key is the value its analytics events carry. */
public enum IdeaSource {
    HOME_CARD("home_card");

    public final String key;

    IdeaSource(String key) {
        this.key = key;
    }
}
