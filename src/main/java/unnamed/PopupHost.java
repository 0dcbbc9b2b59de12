/*
 * Lets callers check whether a dialog is showing, dismiss or release it, and reach its DialogView.
 */
package unnamed;

public interface PopupHost {
  boolean isShowing();
  void dismiss();
  void release();
  DialogView getDialogView();
}
