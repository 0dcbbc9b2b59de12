package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.widget.list.EqualizerPresetsWidget;
import com.jaltelin.bluetooth_codec_converter.widget.list.ProfileListWidget;

import kotlin.Unit;

/**
 * The add button of the two add-widget prompts: kind 0 asks the launcher to pin the profile list
 * widget, kind 2 the equalizer presets widget; the prompt is closed either way. Nothing is asked
 * when the launcher does not take pin requests.
 */
public final class ServicePromptListener implements Supplier {
    public final DialogPresenter presenter;
    public final InfoSheet sheet;
    public final int kind;

    public ServicePromptListener(DialogPresenter presenter, InfoSheet sheet, int kind) {
        this.presenter = presenter;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Context context = presenter.context;
        Class widget = kind == 2 ? EqualizerPresetsWidget.class : ProfileListWidget.class;
        AppWidgetManager manager = AppWidgetManager.getInstance(context.getApplicationContext());
        if (manager != null && manager.isRequestPinAppWidgetSupported()) {
            ComponentName component = new ComponentName(context.getApplicationContext(), widget);
            PendingIntent callback = PendingIntent.getBroadcast(context, 0, new Intent(context, SharedActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            manager.requestPinAppWidget(component, null, callback);
        }
        sheet.dismiss();
        return Unit.INSTANCE;
    }
}
