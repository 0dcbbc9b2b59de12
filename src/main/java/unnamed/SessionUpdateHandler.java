/*
 * Reacts to an event by finding the newest record in the store's current list whose id equals the
 * event's request id. It then wires the event to that session: it subscribes a wrapped
 * SessionAction on the event's bus, registers the helper's handler with the event's router and
 * binds the session. When no record matches, the event is left untouched.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class SessionUpdateHandler implements EventCallback {
    public final SessionStateHolder stateHolder;
    public final SessionHelper helper;

    public SessionUpdateHandler(SessionStateHolder stateHolder, SessionHelper helper) {
        this.stateHolder = stateHolder;
        this.helper = helper;
    }

    @Override
    public void onEvent(EventContext context, HostActivity event) {
        SessionStateHolder holder = stateHolder;
        List records = (List) holder.store.flow.getValue();
        // Scanning backward from the end makes the last matching entry win when several records
        // share an id; an empty list yields no match.
        ListIterator iterator = records.listIterator(records.size());

        // Find the most recent record for this event's request.
        Object found = null;
        while (iterator.hasPrevious()) {
            Object candidate = iterator.previous();
            SessionRecord candidateRecord = (SessionRecord) candidate;
            if (candidateRecord.id.equals(event.requestId)) {
                found = candidate;
                break;
            }
        }

        SessionRecord record = (SessionRecord) found;
        if (SessionHelper.isLoggable()) {
            EventContext sink = helper.sink;
            event.toString();
            Objects.toString(record);
            Objects.toString(sink);
        }

        if (record != null) {
            EventBus bus = event.bus;
            SessionAction action = new SessionAction(event, helper, record, (byte) 2);
            ActionWrapper wrapper = new ActionWrapper(action);
            bus.subscribe(event, wrapper);
            event.router.register(helper.handler);
            helper.bindSession(event, record, holder);
        }

    }
}
