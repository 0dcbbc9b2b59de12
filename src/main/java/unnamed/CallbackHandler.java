/*
 * Receives the outcome of a callback, either an error message or a result.
 */
package unnamed;

public interface CallbackHandler {
    void handleError(String str);

    void handleResult(CallbackResult callbackResult);
}
