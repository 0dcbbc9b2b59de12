/*
 * Calls View.setFrameContentVelocity and turns a LinkageError, raised on platforms without that
 * method, into a no-op.
 */
package unnamed;

import android.view.View;

public abstract class FrameVelocityHelper {
    public static void setContentVelocity(View view, float velocity) {
        try {
            view.setFrameContentVelocity(velocity);
        } catch (LinkageError e) {
        }
    }
}
