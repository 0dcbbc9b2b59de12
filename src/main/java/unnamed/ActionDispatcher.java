/*
 * Passes each event to the event's own handler as an ActionRunnable that also carries the stored
 * host.
 */
package unnamed;

public final class ActionDispatcher implements SettingsCallback {
   public final ActionHost host;

   public ActionDispatcher(ActionHost host) {
      this.host = host;
   }

   @Override
   public final void onEvent(ActionEvent event) {
      event.handler.execute(new ActionRunnable(7, this.host, event, false));
   }
}
