/*
 * Service component that lazily creates a main-looper handler and owns timer, inactivity and
 * session helpers, each built with itself.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadController extends ServiceComponent {
    public BaseHandler handler;
    public boolean enabled = true;
    public final SessionTimer timer = new SessionTimer(this, 11);
    public final InactivityTimer inactivityTimer = new InactivityTimer(this);
    public final SessionData sessionData = new SessionData(this);

    public MainThreadController(MeasurementService measurementService) {
        super(measurementService);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public final void ensureHandler() {
        verifyInitialized();
        // verifyInitialized runs before the check; the handler is created once and reused on later
        // calls.
        if (this.handler == null) {
            this.handler = new BaseHandler(Looper.getMainLooper(), 2);
        }
    }
}
