/*
 * On each event, builds a FormatInfo from the stored payload and the holder's parser, sets it on
 * the event's sink, and then flushes that sink.
 */
package unnamed;

public final class OutboundWriter implements SettingsCallback {
   public final ActionHost transport;
   public final EventPayload event;

   public OutboundWriter(ActionHost transport, EventPayload event) {
      this.transport = transport;
      this.event = event;
   }

   @Override
   public final void onEvent(ActionEvent actionEvent) {
      AudioSink sink = actionEvent.sink;
      DefaultInstanceHolder holder = (DefaultInstanceHolder)this.transport.host.holder;
      // getClass throws a NullPointerException if the holder is null.
      holder.getClass();
      FormatInfo format = new FormatInfo(this.event, holder.parser);
      sink.setFormat(format);
      actionEvent.sink.flush();
   }
}
