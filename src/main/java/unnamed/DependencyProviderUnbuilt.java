/*
 * Produces shared services and values on request: system services from the application context, a
 * main-thread Handler, one Firebase Analytics instance created under a lock, reflective lookups of
 * Bluetooth methods, and ValueProvider2 wrappers around dispatchers and serializers. Each invoke
 * runs only the branch for caseIndex and builds or fetches its value at that moment; this class
 * keeps no result of its own between calls.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.companion.CompanionDeviceManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.jaltelin.bluetooth_codec_converter.BaseApplication;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompat;
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecStatusCompat;
import com.jaltelin.bluetooth_codec_converter.widget.list.ProfileListWidget;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Method;

import okhttp3.android.AndroidDns;

/**
 * One Supplier class for many values: caseIndex picks what invoke builds or returns, and any index
 * without its own case returns as3.a. The indices nothing in the app creates, moved here from
 * DependencyProvider.
 */
public final class DependencyProviderUnbuilt implements Supplier {

    /**
     * Fixed at construction, so every invoke on one instance takes the same branch.
     */
    public final int caseIndex;

    public DependencyProviderUnbuilt(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {

        switch (this.caseIndex) {

            case 0:
                // nextInt(2147418112) gives 0 to 2147418111, and adding 65536 shifts that to 65536
                // through 2147483647 (2147418111 + 65536 = Integer.MAX_VALUE). The result is
                // therefore always positive and never below 65536, with no overflow.
                return RandomHolder.instance.getRandom().nextInt(2147418112) + 65536;

            case 1: {

                Context registrationChange = CommonUtils.getAppContextOrThrow();
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(registrationChange.getApplicationContext());

                if (appWidgetManager != null) {

                    // The ids of every placed ProfileListWidget are collected, so the broadcast
                    // and the data-changed notice below reach all of them.
                    int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(registrationChange, ProfileListWidget.class));

                    Intent localIntent = new Intent(registrationChange, ProfileListWidget.class);
                    localIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    localIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

                    // The ACTION_APPWIDGET_UPDATE broadcast asks the provider to rebuild those
                    // widgets. notifyAppWidgetViewDataChanged then has each widget's lv_profiles
                    // collection reload its items.
                    registrationChange.sendBroadcast(localIntent);

                    appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.id.lv_profiles);
                }

                return as3.a;
            }

            case 2: {

                // Double-checked creation: the outer check skips the lock once an instance exists,
                // and the inner one keeps two threads that both saw null from creating it twice.
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseAppHolder app = FirebaseAppHolder.getInstance();
                            // The Firebase app is initialized before its app field is passed to
                            // FirebaseAnalytics.getInstance.
                            app.ensureInitialized();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.app);
                        }
                    }
                }

                FirebaseAnalytics localObject = AnalyticsHolder.instance;

                return localObject;
            }

            case 3:
                return AndroidDns.a();

            case 4:
                // A new Handler is made on each call, tied to the main looper, so work posted to
                // it runs on the UI thread.
                return new Handler(Looper.getMainLooper());

            case 5: {
                Object systemService = CommonUtils.getAppContextOrThrow().getSystemService(Context.AUDIO_SERVICE);
                return (AudioManager) systemService;
            }

            case 6:
                // Cases 6 to 9 return whatever the compat helpers look up, with no handling of
                // their own.
                return BluetoothCodecConfigCompat.lookupLegacyConstructor();

            case 7:
                return BluetoothCodecStatusCompat.codecConfigMethod();

            case 8:
                return BluetoothCodecStatusCompat.localCapsMethod();

            case 9:
                return BluetoothCodecStatusCompat.selectableCapsMethod();

            case 10: {
                Object systemService = CommonUtils.getAppContextOrThrow().getSystemService(Context.BLUETOOTH_SERVICE);
                return (BluetoothManager) systemService;
            }

            case 11:
                return CommonUtils.getAppContextOrThrow().getSystemService(CompanionDeviceManager.class);

            case 12:
                return ViewFinder.create();

            case 13: {
                FirebaseAuth localObject = FirebaseAuth.getInstance();
                return localObject;
            }

            case 14:
                // Cases 14, 17 and 18 each build a separate ValueProvider2 around the same IO
                // dispatcher, while case 16 wraps the main dispatcher.
                return new ValueProvider2(IoDispatcherHolder.dispatcher);

            case 16:
                return new ValueProvider2(MainDispatcherHolder.dispatcher);

            case 17:
                return new ValueProvider2(IoDispatcherHolder.dispatcher);

            case 18:
                return new ValueProvider2(IoDispatcherHolder.dispatcher);

            // Resolved by reflection; null when the method is unavailable.
            case 19: {
                // getMethod throws NoSuchMethodException when the platform lacks
                // setActiveDevice(BluetoothDevice). The catch keeps that as a FailedResult and the
                // return turns it into null, so callers must check for null before invoking.
                Object method;
                try {
                    method = BluetoothA2dp.class.getMethod("setActiveDevice", new Class[]{BluetoothDevice.class});
                } catch (Throwable e) {
                    method = new FailedResult(e);
                }
                return (Method) (method instanceof FailedResult ? null : method);
            }

            case 20: {
                Object method;
                try {
                    // A null parameter-type array counts as an empty one, so this looks up the
                    // no-argument getBatteryLevel; failure gives null as in case 19.
                    method = BluetoothDevice.class.getMethod("getBatteryLevel", (Class<?>[]) null);
                } catch (Throwable e) {
                    method = new FailedResult(e);
                }
                return (Method) (method instanceof FailedResult ? null : method);
            }

            case 21: {
                Object method;
                try {
                    // The same lookup pattern for the no-argument getActiveDevice, again giving
                    // null when the lookup fails.
                    method = BluetoothA2dp.class.getMethod("getActiveDevice", (Class<?>[]) null);
                } catch (Throwable e) {
                    method = new FailedResult(e);
                }
                return (Method) (method instanceof FailedResult ? null : method);
            }

            case 22:
                return new ValueProvider2(DrainSampleSerializer.INSTANCE);

            case 23:
                return new ValueProvider2(UsageCycleSerializer.INSTANCE);

            case 24: {
                // The same service as case 5, but the context comes from getAppContext rather than
                // getAppContextOrThrow.
                Object systemService = CommonUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
                return (AudioManager) systemService;
            }

            default:
                // Index 15, any index above 24 and any negative index land here.
                return as3.a;
        }
    }
}
