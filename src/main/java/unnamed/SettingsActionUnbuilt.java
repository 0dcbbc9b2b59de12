package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;

import androidx.core.content.FileProvider;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.widget.list.EqualizerPresetsWidget;
import com.jaltelin.bluetooth_codec_converter.widget.list.ProfileListWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * SettingsAction's kind that no running file creates: 5 (colour-theme picker), moved here verbatim
 * from SettingsAction.
 */
public final class SettingsActionUnbuilt {

    public final HostActivity host;
    public final int action;

    public SettingsActionUnbuilt(HostActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    public Object invoke() {
        switch (action) {
            case 5:
                this.showColorThemePicker();
                return UnitResult.INSTANCE;
        }
        return UnitResult.INSTANCE;
    }

    /**
     * A saved key that matches no ColorTheme falls back to TEAL. The choice is stored only through
     * the Apply listener.
     */
    private void showColorThemePicker() {
        HostActivity activity = this.host;
        ThemeDialogBuilder builder = new ThemeDialogBuilder(activity, R.style.ThemeOverlay_App_ThemePicker);
        DialogPresenter presenter = (DialogPresenter) builder.presenter;
        ContextThemeWrapper ctx = presenter.context;
        Typeface typeface = FontLoader.load(ctx, R.font.rubik_regular);
        String savedKey = (String) ((SettingValue) AppSettings2.instance.getThemePreset2()).getValue();

        // Resolve current theme from stored string key
        ColorTheme.Companion.getClass();
        savedKey.getClass();
        ColorTheme current = null;
        Iterator themeIterator = ColorTheme.entries.iterator();
        while (themeIterator.hasNext()) {
            ColorTheme theme = (ColorTheme) themeIterator.next();
            if (theme.key.equals(savedKey)) {
                current = theme;
                break;
            }
        }
        if (current == null) {
            current = ColorTheme.TEAL;
        }

        // Holds the selected theme
        final BufferHolder holder = new BufferHolder();
        holder.selected = current;

        int nightMode = activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDark = nightMode == Configuration.UI_MODE_NIGHT_YES;
        // dp are converted to px by truncation. At density 2.75 this gives 16 × 2.75 = 44 px and 3
        // × 2.75 = 8.25, stored as 8 px.
        int circleSize = (int) (16.0f * activity.getResources().getDisplayMetrics().density);
        int spacing = (int) (3.0f * activity.getResources().getDisplayMetrics().density);

        // Collect display labels for each ColorTheme entry
        ArrayList<CharSequence> labels = new ArrayList<>(
                CollectionUtils2.capacityOf(ColorTheme.entries, 10));
        Iterator iterator = ColorTheme.entries.iterator();
        while (iterator.hasNext()) {
            ColorTheme theme = (ColorTheme) iterator.next();
            CharSequence label = activity.getString(theme.labelRes);
            labels.add(label);
        }

        // Wire plain fields on DialogPresenter (no setter calls on builder)
        ThemeAdapter adapter = new ThemeAdapter(ctx, this.host, ColorTheme.entries,
                isDark, circleSize, spacing, typeface, labels);

        presenter.title = presenter.context.getText(R.string.settings_color_theme);
        // The checked position is the current theme's index in the same list the adapter shows.
        int checked = ColorTheme.entries.indexOf(current);

        ThemeCallback itemListener = new ThemeCallback(2, holder, ColorTheme.entries);

        presenter.adapter = adapter;
        presenter.itemListener = itemListener;
        presenter.checkedItem = checked;
        presenter.singleChoice = true;

        // Cancel has no listener
        presenter.negativeText = presenter.context.getText(R.string.dialog_btn_cancel);
        presenter.negativeListener = null;

        ApplyListener applyListener = new ApplyListener(holder, current, this.host);

        presenter.positiveText = presenter.context.getText(R.string.dialog_btn_apply);
        presenter.positiveListener = applyListener;

        builder.create().show();
    }

}
