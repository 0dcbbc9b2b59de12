/*
 * Declares a source that supplies a session as CreationExtras and a Timer.
 */
package unnamed;

public interface PresetSource {
    CreationExtras getSession();

    Timer getTimer();
}
