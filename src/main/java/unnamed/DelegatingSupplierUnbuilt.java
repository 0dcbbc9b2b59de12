/*
 * Groups many small suppliers behind one invoke: reading a setting or name with a fallback,
 * loading a gzipped JSON asset, collecting device addresses into a set, dropping a file from a
 * shared cache, waiting on a latch, or returning a view binding. Each call runs only the case for
 * caseIndex and casts payload to that case's type. Any Throwable a case raises, checked ones
 * included, leaves through sneakyThrow unchanged.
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
 * case casts it to, or invoke fails with ClassCastException. The app's cases of DelegatingSupplier
 * that nothing creates, moved here.
 */
public final class DelegatingSupplierUnbuilt implements ClickAction {
    /**
     * Indices with no case (5, 10, 12, 14, 15, 17, 18, 20, 21, 24 and 25) reach the default and
     * throw.
     */
    public final int caseIndex;

    public final Object payload;

    /**
     * The payload comes first and the case index second.
     */
    public DelegatingSupplierUnbuilt(Object obj, int i) {
        this.caseIndex = i;
        this.payload = obj;
    }

    @Override // unnamed.ClickAction
    public final Object invoke() {
        try {
            switch (this.caseIndex) {
                case 0:
                    AbstractEmitter emitter = (AbstractEmitter) this.payload;
                    // The emitter's source is wrapped in a FlowTransformer along with a bound
                    // reference to the emitter's own updateCached method; the name and JVM
                    // signature strings describe that referenced method.
                    return new FlowTransformer(emitter.createSource(), new FunctionAdapter(2, emitter, AbstractEmitter.class, "updateCached", "updateCached(Ljava/lang/Object;)V", 4, 0), 3);
                case 1:
                    StringSetting stringSetting = (StringSetting) this.payload;
                    String str = stringSetting.value;
                    if (str != null) {
                        return str;
                    }
                    String str2 = stringSetting.defaultValue;
                    // getClass() serves as a null check here: a null default throws
                    // NullPointerException instead of being returned, so the result is the stored
                    // value when set and otherwise a non-null default.
                    str2.getClass();
                    return str2;
                case 2:
                    Drawable loadIcon = AnalyticsHolder.loadIcon(((AppsAdapter) this.payload).context, R.drawable.ic_android);
                    loadIcon.getClass();
                    return loadIcon;
                case 3:
                    ResultCallback4 onReviewFlowResult = (ResultCallback4) this.payload;
                    ForwardingLogger forwardingLogger = AppLogs.INSTANCE;
                    // The tag is set on the shared logger just before logging, because the tag is
                    // state of that single instance.
                    forwardingLogger.setTag("UI/Review");
                    forwardingLogger.info("In-app review flow completed");
                    // The callback only hears true once the completion is logged.
                    onReviewFlowResult.invoke(Boolean.TRUE);
                    return Unit.INSTANCE;
                case 4:
                    Object[] objArr = (Object[]) this.payload;
                    return new EnumIterator(objArr);
                case 6:
                    BooleanSetting booleanSetting = (BooleanSetting) this.payload;
                    String str3 = booleanSetting.value;
                    // Same fallback as case 1: the stored value wins, and a missing default fails
                    // with NullPointerException.
                    if (str3 == null) {
                        str3 = booleanSetting.defaultValue;
                        str3.getClass();
                    }
                    return str3;
                case 7:
                    NameBinding nameBinding = (NameBinding) this.payload;
                    // The extra is cast to String, so an extra of any other type throws
                    // ClassCastException; only when it is null is the bound name used.
                    String queryName = (String) nameBinding.extra;
                    if (queryName == null) {
                        queryName = nameBinding.boundName;
                        queryName.getClass();
                    }
                    return queryName;
                case 8:
                    LongSetting longSetting = (LongSetting) this.payload;
                    String str5 = longSetting.value;
                    // Unlike cases 1 and 6 there is no default to fall back on, so a null value
                    // throws NullPointerException at once.
                    str5.getClass();
                    return str5;
                case 9:
                    StringKeyedTask stringKeyedTask = (StringKeyedTask) this.payload;
                    // computeKey runs once per call, and only a null key makes the task's name
                    // stand in for it.
                    String key = stringKeyedTask.computeKey();
                    if (key == null) {
                        key = stringKeyedTask.name;
                        key.getClass();
                    }
                    return key;
                case 11:
                    // The flow's current value is read at call time and cast to BluetoothManager;
                    // a value of another type throws ClassCastException.
                    return ((BluetoothManager) ((BluetoothA2dpRepository) this.payload).connectedDevicesFlow.getValue()).getAdapter();
                case 13:
                    Job cancellableJob = (Job) ((HttpPolicyHolder) this.payload).job;
                    // With no job stored the case does nothing but return Unit; a job that exists
                    // is cancelled with a null cause.
                    if (cancellableJob != null) {
                        cancellableJob.cancel(null);
                    }
                    return Unit.INSTANCE;
                case 16:
                    ContextHolder contextHolder = (ContextHolder) this.payload;
                    try {
                        // Three nested streams: the asset, its gzip decoder and a buffered reader.
                        // Each level's catch closes its own stream through closeFinally, which
                        // adds a failure from close as suppressed to the first error, and then
                        // rethrows.
                        InputStream open = contextHolder.context.getAssets().open("phone_names.bin");
                        JSONObject jSONObject;
                        try {
                            GZIPInputStream gZIPInputStream = new GZIPInputStream(open);
                            try {
                                InputStreamReader inputStreamReader = new InputStreamReader(gZIPInputStream);
                                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                                try {
                                    jSONObject = new JSONObject(CoroutineUtils.readAll(bufferedReader));
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(bufferedReader, th);
                                    throw th;
                                }
                                // On success the streams close from the inside out: the reader,
                                // then the gzip stream, then the asset.
                                bufferedReader.close();
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(gZIPInputStream, th);
                                throw th;
                            }
                            gZIPInputStream.close();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(open, th);
                            throw th;
                        }
                        // With a null cause closeFinally just closes the asset, as the inner
                        // levels do on success.
                        CloseableKt.closeFinally(open, null);
                        return jSONObject;
                    } catch (Exception e) {
                        ForwardingLogger forwardingLogger3 = AppLogs.INSTANCE;
                        forwardingLogger3.setTag("UTIL");
                        forwardingLogger3.error(e, "Failed to load phone_names.bin");
                        return null;
                    }
                case 19:
                    DeviceInfo[] devices = ((DeviceHolder) this.payload).devices;
                    // Each device's address is taken in array order, duplicates included; the set
                    // built below keeps one entry per address.
                    ArrayList arrayList = new ArrayList(devices.length);
                    for (DeviceInfo deviceInfo : devices) {
                        arrayList.add(deviceInfo.address());
                    }
                    // The set's starting capacity comes from the list's size through capacityFor,
                    // with 12 passed to sizeOrDefault as its fallback.
                    int sizeOrDefault = CollectionUtils2.sizeOrDefault(arrayList, 12);
                    int capacityFor = MapBuilder.capacityFor(sizeOrDefault);
                    HashSet hashSet = new HashSet(capacityFor);
                    CollectionOps.addAllTo(arrayList, hashSet);
                    return hashSet;
                case 22:
                    File file = (File) this.payload;
                    // Removal happens under FileCache.LOCK, so other code that holds the same lock
                    // never sees the cache mid-change; entries are keyed by absolute path.
                    synchronized (FileCache.LOCK) {
                        FileCache.cache.remove(file.getAbsolutePath());
                    }
                    return Unit.INSTANCE;
                case 23:
                    ((LatchHolder) this.payload).latch.await();
                    // Reached only once the latch has counted down to zero; an
                    // InterruptedException from await leaves through sneakyThrow.
                    return Unit.INSTANCE;
                case 26:
                    // Cases 26 to 28 just return the binding of the given dialog or fragment.
                    return ((HciOverviewDialog) this.payload).getBinding();
                case 27:
                    return ((HciPacketDetailFragment) this.payload).getBinding();
                case 28:
                    return ((ChooserDialog) this.payload).getBinding();
                default:
                    // Here the unknown index fails with IllegalStateException, which also passes
                    // through the outer catch unchanged.
                    throw new IllegalStateException("Unknown caseIndex " + this.caseIndex);
            }
        } catch (Throwable th) {
            // Any Throwable leaves unchanged; sneakyThrow never returns, and its return type only
            // lets this line be a throw statement.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown from a method that declares
        // none; at runtime the same object is thrown.
        throw (T) thrown;
    }
}
