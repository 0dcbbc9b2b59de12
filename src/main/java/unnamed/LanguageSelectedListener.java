package unnamed;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hears the language picker of a LanguageSelectorFragment: the picked position is looked up in the
 * language map (tag to shown name, in the order the picker shows them) and its tag becomes the
 * fragment's languageCode.
 */
public final class LanguageSelectedListener implements Function1<Integer, Unit> {
    public final LanguageSelectorFragment fragment;
    public final Map<String, String> languages;

    public LanguageSelectedListener(LanguageSelectorFragment fragment, Map<String, String> languages) {
        this.fragment = fragment;
        this.languages = languages;
    }

    @Override
    public Unit invoke(Integer position) {
        ArrayList<String> tags = new ArrayList<>(languages.keySet());
        if (position >= 0 && position < tags.size()) {
            fragment.languageCode = tags.get(position);
        }
        return Unit.INSTANCE;
    }
}
