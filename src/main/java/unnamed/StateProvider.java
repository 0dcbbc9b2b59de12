/*
 * Interface for any object that can supply the current ConfigState on request.
 */
package unnamed;

public interface StateProvider {
   ConfigState getConfig();
}
