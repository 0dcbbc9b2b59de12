package unnamed;

import kotlin.Unit;

/** The buttons of CodecCooldownDialog: kind 0 saves the slider's cooldown, any other kind puts back the default (0). */
public final class CooldownListener implements Supplier {
    public final CodecCooldownDialog dialog;
    public final int kind;

    public CooldownListener(CodecCooldownDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            AppSettings.instance.codecChangeCooldown().setValue((int) dialog.delayMillis);
        } else {
            AppSettings.instance.codecChangeCooldown().reset();
        }
        return Unit.INSTANCE;
    }
}
