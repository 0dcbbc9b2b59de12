/*
 * Callback that receives an ActionEvent.
 */
package unnamed;

public interface SettingsCallback {
  void onEvent(ActionEvent actionEvent);
}
