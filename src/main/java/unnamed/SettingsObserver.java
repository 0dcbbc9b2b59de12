package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.jaltelin.bluetooth_codec_converter.ui.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * SettingsFragment's callbacks. Kind 3 handles back: it closes the open sub-screen, and at the
 * root hands the press on to the activity. Every other kind observes a value the list shows and
 * rebinds the rows, which read their settings again.
 */
public final class SettingsObserver implements Function1<Object, Unit> {
    public final SettingsFragment fragment;
    public final byte kind;

    public SettingsObserver(SettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        TaggedHolder screen = this.fragment.preferenceScreen;
        ScrollState adapter = screen != null ? (ScrollState) screen.adapter : null;
        if (this.kind == 3) {
            if (adapter == null || !adapter.goBack()) {
                OnBackPressedCallback callback = (OnBackPressedCallback) value;
                callback.setEnabled(false);
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                callback.setEnabled(true);
            }
            return Unit.INSTANCE;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
