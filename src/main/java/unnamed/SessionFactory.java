/*
 * Creates SessionInfo records that chain to the previous session, carrying its first session id
 * and index forward.
 */
package unnamed;

import java.util.Locale;
import java.util.UUID;

public final class SessionFactory {
    public final WallClock clock;
    public final UuidSource sessionIdSource;

    public SessionFactory(WallClock clock, UuidSource sessionIdSource) {
        clock.getClass();
        sessionIdSource.getClass();
        this.clock = clock;
        this.sessionIdSource = sessionIdSource;
    }

    public final SessionInfo createSession(SessionInfo previousSession) {
        this.sessionIdSource.getClass();
        UUID uuid = UUID.randomUUID();
        uuid.getClass();
        String string = uuid.toString();
        string.getClass();
        // A random UUID with its four dashes removed and lowercased, giving 32 hex characters.
        String generatedSessionId = TextOps.replace(string, "-", "").toLowerCase(Locale.ROOT);
        generatedSessionId.getClass();
        // The first id is inherited when a previous session has one; otherwise this session starts
        // the chain with its own id.
        String firstSessionId = previousSession != null ? previousSession.firstSessionId : null;
        if (firstSessionId == null) {
            firstSessionId = generatedSessionId;
        }
        // The index counts sessions in the chain: 0 with no previous session, and 4 when the
        // previous session's index is 3.
        int sessionIndex = previousSession != null ? previousSession.sessionIndex + 1 : 0;
        this.clock.getClass();
        return new SessionInfo(sessionIndex, WallClock.now().time, generatedSessionId, firstSessionId);
    }
}
