/*
 * Bottom-sheet fragment that shows a scrolling picker of app languages. onCreateLayoutView must
 * run first because it creates the binding. onViewCreated then builds an ordered map from a
 * language key to its display name: the system-default entry comes first, then each supported
 * language tag. The picker shows only the names. The listener receives the fragment and the same
 * map, which is the only place where the keys stay paired with the names.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltelin.bluetooth_codec_converter.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import me.simple.picker.PickerLayoutManager;
import me.simple.picker.widget.TextPickerView;

public final class LanguageSelectorFragment extends BaseBottomSheetFragment {
    /**
     * Set in onCreateLayoutView; if it is still null when onViewCreated runs, that method throws.
     */
    public LanguageSelectorBinding binding;
    public String languageCode;
    /**
     * Returned by getDialogTag as the tag for this dialog.
     */
    public final String TAG = "LanguageSelector";

    @Override
    public final String getDialogTag() {
        return this.TAG;
    }

    @Override
    public final View onCreateLayoutView() {
        this.binding = LanguageSelectorBinding.inflate(LayoutInflater.from(requireContext()));
        LinearLayout folder = (LinearLayout) this.binding.rootLayout;
        // The getClass calls in this file act only as null checks: a null value throws
        // NullPointerException at once.
        folder.getClass();
        return folder;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        Pair[] entries = new Pair[1];
        String str = LocaleHelper.SYSTEM_DEFAULT;
        BaseApplication baseApplication = BaseApplication.Companion.getInstance();
        String systemDefault = CommonUtils.getAppContextOrThrow().getString(com.jaltelin.bluetooth_codec_converter.R.string.settings_system_default);
        entries[0] = new Pair(str, systemDefault);
        // Insertion order of the LinkedHashMap sets the picker order, system default first. A
        // supported tag equal to the system-default key would replace that entry's name but keep
        // it in first place.
        LinkedHashMap linkedHashMap = MapsKt.linkedMapOf(entries);

        Iterable languages = (List) LocaleHelper.supportedLanguages.getValue();
        // The capacity falls back to 10 when the size of the Iterable cannot be read.
        ArrayList namedOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(languages, 10));
        for (String language : (Iterable<String>) languages) {
            LocaleHelper localizationManager = LocaleHelper.INSTANCE;
            // The name comes from the device's default locale, so the tag "de" shows as "German"
            // on an English device.
            String displayName = Locale.forLanguageTag(language).getDisplayName();
            displayName.getClass();
            namedOptions.add(new Pair(language, displayName));
        }
        MapsKt.putAll(linkedHashMap, namedOptions);
        LanguageSelectorBinding aboutBinding = this.binding;
        if (aboutBinding != null) {
            TextPickerView languagePicker = (TextPickerView) aboutBinding.pickerView;
            // Only the map's values reach the picker, in the same order as the map.
            languagePicker.setData(CollectionsKt.toList(linkedHashMap.values()));
            PickerLayoutManager layoutManager = languagePicker.getLayoutManager();
            LanguageSelectedListener listener = new LanguageSelectedListener(this, linkedHashMap);
            layoutManager.getClass();
            layoutManager.addOnItemSelectedListener(listener);
            return;
        }
        // Reached only when binding is null, so the method ends in an exception rather than
        // returning.
        Equality.checkNotNullParameter("binding");
        throw null;
    }
}
