package unnamed;

/** What the save preset sheet hands on when its save button is pressed: the typed name and the default switch. */
public interface SaveCallback {
    void onSave(String name, boolean makeDefault);
}
