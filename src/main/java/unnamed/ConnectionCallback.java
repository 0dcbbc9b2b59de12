/*
 * Callback that reports a connection's success, or its failure with an error code.
 */
package unnamed;

public interface ConnectionCallback {
    void onSuccess();
    void onError(int errorCode);
}
