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

import me.simple.picker.PickerLayoutManager;
import me.simple.picker.widget.TextPickerView;

public final class LanguageSelectorFragment extends BaseBottomSheetFragment {
    public InfoSheetBinding binding;
    public String currentLanguage;
    public final String TAG = "LanguageSelector";

    @Override
    public final String getFragmentTag() {
        return this.TAG;
    }

    @Override
    public final View onCreateView() {
        this.binding = InfoSheetBinding.inflate(LayoutInflater.from(o()));
        LinearLayout folder = (LinearLayout) this.binding.rootLayout;
        folder.getClass();
        return folder;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        ConfigEntry[] entries = new ConfigEntry[1];
        String str = LocaleHelper.SYSTEM_DEFAULT;
        BaseApplication baseApplication = BaseApplication.instance;
        String systemDefault = CommonUtils.getAppContextOrThrow().getString(com.jaltelin.bluetooth_codec_converter.R.string.settings_system_default);
        entries[0] = new ConfigEntry(str, systemDefault);
        LinkedHashMap linkedHashMap = MapBuilder.linkedMapOf(entries);

        Iterable languages = (List) LocaleHelper.supportedLanguages.getValue();
        ArrayList namedOptions = new ArrayList<>(CollectionUtils2.sizeOrDefault(languages, 10));
        for (String language : (Iterable<String>) languages) {
            LocaleHelper localizationManager = LocaleHelper.INSTANCE;
            String displayName = Locale.forLanguageTag(language).getDisplayName();
            displayName.getClass();
            namedOptions.add(new ConfigEntry(language, displayName));
        }
        MapBuilder.putAll(linkedHashMap, namedOptions);
        InfoSheetBinding aboutBinding = this.binding;
        if (aboutBinding != null) {
            TextPickerView languagePicker = (TextPickerView) aboutBinding.pickerView;
            languagePicker.setData(CollectionOps.toList(linkedHashMap.values()));
            PickerLayoutManager layoutManager = languagePicker.getLayoutManager();
            SwitchLambda listener = new SwitchLambda(8, this, linkedHashMap);
            layoutManager.getClass();
            layoutManager.B.add(listener);
            return;
        }
        Equality.checkNotNullParameter("binding");
        throw null;
    }
}
