/*
 * Runs one of a fixed set of small actions behind the ClickAction interface, picking the branch
 * from caseIndex and casting payload to the type that branch expects. Some branches act for their
 * side effects and return Unit: switching the Bluetooth device, clearing a selection or launching
 * a coroutine. Others build a value: a DeviceDao over a database, an EqualizerController from the
 * application component, or a list of HelpSubject pairs. Both fields are final, so an instance
 * always repeats the same branch. Whatever a branch throws leaves invoke unchanged through
 * sneakyThrow, without a throws clause.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.CodecDatabase_Impl;
import com.jaltelin.bluetooth_codec_converter.domain.model.other.HelpSubject;
import com.jaltelin.bluetooth_codec_converter.receiver.ExternalRequestReceiver;
import com.jaltelin.bluetooth_codec_converter.ui.battery.BatteryStatsFragment;
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchTileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Runs one of several unrelated actions chosen by caseIndex. The payload must have the type that
 * case casts it to, or invoke fails with ClassCastException. The library cases (okhttp handshake,
 * Room in-memory database, SQLite open helper) stand in DelegatingSupplierLibrary; the app's cases
 * that nothing creates stand in DelegatingSupplierUnbuilt.
 */
public final class DelegatingSupplier implements ClickAction {
    /**
     * Branch selector read on every invoke. Only 5, 21, 10, 12, 17, 18 and 20 have their own
     * branches; any other value, for example 0 or 3, falls to default and expects a
     * HelpCentreDialog payload.
     */
    public final int caseIndex;

    /**
     * Object the chosen branch casts and works on. Its required type depends on caseIndex, such as
     * AutoSwitchTileService for 5 or CodecDatabase_Impl for 12, and a mismatch surfaces only when
     * invoke runs.
     */
    public final Object payload;

    /**
     * Stores the pair without validating it, so a wrong payload for the index goes unnoticed until
     * invoke.
     */
    public DelegatingSupplier(Object obj, int i) {
        this.caseIndex = i;
        this.payload = obj;
    }

    @Override // unnamed.ClickAction
    public final Object invoke() {
        // A single try around the whole switch, so anything a branch throws reaches sneakyThrow,
        // including a ClassCastException from the payload cast.
        try {
            switch (this.caseIndex) {
                case 5:
                    // The bluetoothRepository field may be null when read, so it is checked before
                    // use and Equality.throwUninitialized is given the field's name.
                    AutoSwitchTileService autoSwitchTileService = (AutoSwitchTileService) this.payload;
                    BluetoothCodecRepository bluetoothCodecRepository = autoSwitchTileService.bluetoothRepository;
                    if (bluetoothCodecRepository == null) {
                        Equality.throwUninitialized("bluetoothRepository");
                        // The throw null marks this path as ending for the compiler; if the helper
                        // ever returned, a NullPointerException would be thrown here instead.
                        throw null;
                    }
                    // While LE Audio is active, the branch only logs under the SVC/AutoSwitch tag
                    // and shows a long toast (duration 1 is Toast.LENGTH_LONG); no switch is
                    // attempted.
                    if (bluetoothCodecRepository.isLeAudioActive()) {
                        ForwardingLogger forwardingLogger2 = AppLogs.INSTANCE;
                        forwardingLogger2.setTag("SVC/AutoSwitch");
                        forwardingLogger2.info("Tile: active device is LE Audio; nothing to switch");
                        Toast.makeText(autoSwitchTileService.getApplicationContext(), autoSwitchTileService.getString(R.string.le_audio_tile_unavailable), 1).show();
                    } else {
                        // The field is read and null-checked a second time instead of reusing the
                        // first local, so the same failure applies here if it is null.
                        BluetoothCodecRepository bluetoothCodecRepository2 = autoSwitchTileService.bluetoothRepository;
                        if (bluetoothCodecRepository2 == null) {
                            Equality.throwUninitialized("bluetoothRepository");
                            throw null;
                        }
                        BluetoothCodecRepository.switchActiveDevice(bluetoothCodecRepository2);
                    }
                    return Unit.INSTANCE;
                case 21:
                    int i2 = ExternalRequestReceiver.DEFAULT_REQUEST_CODE;
                    // The external request path switches the device straight through the
                    // receiver's repository getter, without the LE Audio check that case 5 makes.
                    ExternalRequestReceiver externalRequestReceiver = (ExternalRequestReceiver) this.payload;
                    BluetoothCodecRepository.switchActiveDevice(externalRequestReceiver.getBluetoothRepository());
                    return Unit.INSTANCE;
                case 10:
                    BatteryStatsFragment batteryStatsFragment = (BatteryStatsFragment) this.payload;
                    // The selection is cleared synchronously, before the UsageClearCoroutine is
                    // handed to CoroutineLauncher.launch with the usage tracker's shared scope.
                    batteryStatsFragment.selectedAddress = null;
                    CoroutineLauncher.launch(BluetoothUsageTracker.scope, null, null, new UsageClearCoroutine(2, null, 0), 3);
                    return Unit.INSTANCE;
                case 12:
                    CodecDatabase_Impl codecDatabase_Impl = (CodecDatabase_Impl) this.payload;
                    return new DeviceDao(codecDatabase_Impl);
                case 17:
                    LanguageSelectorFragment languageSelectorFragment = (LanguageSelectorFragment) this.payload;
                    // requireActivity throws IllegalStateException if the fragment is not attached
                    // to an activity. The application context taken from it is what the coroutine
                    // receives, along with the fragment's current languageCode.
                    Context appContext = languageSelectorFragment.requireActivity().getApplicationContext();
                    String languageCode = languageSelectorFragment.languageCode;
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    // A fresh scope bound to the main dispatcher is created on each call, and the
                    // MultiStateCoroutine is launched in it.
                    CoroutineLauncher.launch(CoroutineScopeFactory.create(Dispatchers.getMain()), null, null, new MultiStateCoroutine(languageSelectorFragment, appContext, languageCode, null, 8), 3);
                    return Unit.INSTANCE;
                case 18:
                    CodecSelectDialog componentContainer = (CodecSelectDialog) this.payload;
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher2 = Dispatchers.getDefault();
                    // Follows the same pattern as case 17, but the new scope uses the default
                    // dispatcher, and the dialog is passed to a BluetoothTaskContinuation built
                    // with the argument 10.
                    CoroutineLauncher.launch(CoroutineScopeFactory.create(Dispatchers.getDefault()), null, null, new BluetoothTaskContinuation(10, componentContainer), 3);
                    return Unit.INSTANCE;
                case 20:
                    Context applicationContext = ((EqualizerBottomSheet) this.payload).requireActivity().getApplicationContext();
                    // Dereferencing the context makes a null fail here with NullPointerException,
                    // before the casts below.
                    applicationContext.getClass();
                    // Looked up through the application's component on every call. The cast fails if the
                    // provider yields something other than the EqualizerController.
                    return (EqualizerController) ((AppComponent) ((ComponentOwner) applicationContext).component()).repositoryProvider.get();
                // Default branch for every unlisted caseIndex: it builds a new list of 33
                // HelpSubject title and solution pairs from string resources on each call. Entries
                // appear in the order written, not by the numbers in the resource names, so
                // subject 31 comes second; insert a new entry at the position where it should
                // display.
                default:
                    return CollectionsKt.listOf(new HelpSubject[]{new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_1), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_1_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_31), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_31_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_11), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_11_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_2), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_2_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_4), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_4_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_32), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_32_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_33), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_33_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_19), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_19_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_16), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_16_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_3), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_3_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_20), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_20_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_34), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_34_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_23), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_23_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_25), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_25_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_24), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_24_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_14), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_14_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_8), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_8_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_9), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_9_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_21), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_21_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_13), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_13_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_22), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_22_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_10), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_10_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_26), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_26_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_27), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_27_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_30), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_30_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_29), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_29_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_17), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_17_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_12), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_12_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_28), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_28_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_18), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_18_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_6), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_6_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_7), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_7_solution)), new HelpSubject(((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_15), ((HelpCentreDialog) this.payload).getString(R.string.help_centre_subject_15_solution))});
            }
        } catch (Throwable th) {
            // The original throwable is rethrown as is, so callers see the real exception type
            // rather than a wrapper.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no cast happens and the same object
        // is thrown. The RuntimeException return type exists only so callers can write throw
        // sneakyThrow(th) and the compiler treats the path as ending.
        throw (T) thrown;
    }
}
