/*
 * Runs one of two suspend jobs, and kind picks which one when invoke is called. Kind 2 hands the
 * device and its codec configs to the submitter. Any other kind applies the language through a new
 * MiscAdapter on the fragment's activity. Each constructor fills only the fields its own job reads
 * and leaves the rest null, so the kind must match the constructor used.
 */
package unnamed;

import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The language sheet's save (DelegatingSupplier case 17, kind 8): the picked language is stored,
 * applied, and the activity recreated in it (MiscAdapter.applyLanguageAndRecreate). Kind 2 is the
 * connected headset's codec submission (CoroutineBlock kind 20, CodecSubmitter.submitConnectedHeadphone).
 */
public final class MultiStateCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LanguageSelectorFragment fragment;
    public final Context context;
    public final String languageCode;
    public final int kind;
    public final BluetoothDeviceModel device;
    public final List codecConfigs;
    public final CodecSubmitter submitter;

    /**
     * The language form. The completion is not kept, and the device, configs and submitter stay
     * null, so kind 2 would reach a null submitter.
     */
    public MultiStateCoroutine(LanguageSelectorFragment fragment, Context context, String languageCode, Continuation<?> completion, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.languageCode = languageCode;
        this.kind = kind;
        this.device = null;
        this.codecConfigs = null;
        this.submitter = null;
    }

    /**
     * The submission form. The fragment, context and language stay null, so any kind but 2 would
     * call requireActivity on a null fragment.
     */
    public MultiStateCoroutine(BluetoothDeviceModel device, List codecConfigs, CodecSubmitter submitter, Continuation<?> completion, int kind) {
        this.fragment = null;
        this.context = null;
        this.languageCode = null;
        this.kind = kind;
        this.device = device;
        this.codecConfigs = codecConfigs;
        this.submitter = submitter;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The result of either call is returned as it is. This can be the coroutine suspension
        // marker when the callee suspends.
        if (this.kind == 2) {
            return this.submitter.submitConnectedHeadphone(this.device, this.codecConfigs, continuation);
        }
        // A new MiscAdapter is made on every call. applyLanguageAndRecreate does not read kind, so
        // the value passed here has no effect on it. requireActivity throws when the fragment is
        // not attached.
        return new MiscAdapter(this.kind).applyLanguageAndRecreate(this.fragment.requireActivity(), this.languageCode, continuation);
    }
}
