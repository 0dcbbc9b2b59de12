package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import com.jaltelin.bluetooth_codec_converter.ui.apps.AppsFragment;
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment;

/**
 * A screen's search field: each change of the text filters the screen's list. Kind 0 is the apps
 * screen (its adapter is filtered by label or package); kind 1 is the codec database screen's
 * (the view model's search text).
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Fragment fragment;
    public final byte kind;

    public SearchTextWatcher(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (kind == 1) {
            ((CodecDatabaseFragment) fragment).getViewModel().setSearchQuery(String.valueOf(text));
            return;
        }
        AppsAdapter adapter = ((AppsFragment) fragment).appsAdapter;
        if (adapter == null) {
            Equality.throwUninitializedProperty("appsAdapter");
            throw null;
        }
        adapter.setQuery(String.valueOf(text));
    }
}
