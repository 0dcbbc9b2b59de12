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
 * SettingsAction's kinds that no running file creates: 0 and 1 (restore-purchase help sheet),
 * moved here verbatim from SettingsAction.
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
            case 0:
                return this.showRestoreHelp(true);
            case 1:
                return this.showRestoreHelp(false);
        }
        return UnitResult.INSTANCE;
    }

    private UnitResult showRestoreHelp(boolean autoCheck) {
        UiNavigator fm = this.host.getUiNavigator();
        return showRestoreHelp(fm, autoCheck);
    }

    /**
     * Nothing is shown after the fragment manager has saved its state, since a commit then throws
     * IllegalStateException. It is also skipped if a sheet with this tag already exists, which
     * prevents duplicates.
     */
    private static UnitResult showRestoreHelp(UiNavigator fm, boolean autoCheck) {
        String tag = "RestoreHelpBottomSheet";
        if (!fm.isStateSaved() && fm.findFragmentByTag(tag) == null) {
            RestoreHelpBottomSheet sheet = new RestoreHelpBottomSheet();
            Bundle args = new Bundle();
            args.putBoolean("auto_check", autoCheck);
            sheet.setArguments(args);
            sheet.show(fm, tag);
        }
        return UnitResult.INSTANCE;
    }
}
