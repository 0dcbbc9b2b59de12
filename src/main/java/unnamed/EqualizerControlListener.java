/*
 * Holds one audio session id and one EqualizerBackend. The id is used only in the log line.
 * onControlRegained is read at each event, so a callback set or cleared after registration still
 * applies.
 */
package unnamed;

import android.media.audiofx.AudioEffect;

/**
 * Logs changes of effect control and runs the backend's callback once control is regained.
 */
public final class EqualizerControlListener implements AudioEffect.OnControlStatusChangeListener {
    public final int sessionId;
    public final EqualizerBackend controller;

    public EqualizerControlListener(int i, EqualizerBackend controller) {
        this.sessionId = i;
        this.controller = controller;
    }

    @Override
    public final void onControlStatusChange(AudioEffect effect, boolean z) {
        AudioUtils logger = ProcessManager.tree;
        // The tag is set on the shared static logger right before each message.
        logger.setTag("EQ");
        logger.debug(
            "%s on session %d: control %s",
            effect.getClass().getSimpleName(),
            sessionId,
            z ? "regained" : "lost to another app"
        );
        if (z) {
            NoArgCallback op = controller.onControlRegained;
            if (op != null) {
                op.invoke();
            }
        }
    }
}
