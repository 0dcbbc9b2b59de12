/*
 * Contract of three no-argument operations: start, stop and release.
 */
package unnamed;

public interface StateCallbacks {
    void start();

    void stop();

    void release();
}
