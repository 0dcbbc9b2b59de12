/*
 * Runs one of eight suspend bodies, chosen by `$state`, each with at most one suspension point: an
 * auto-switch call whose errors are logged, a combine-and-collect of three flows, a headphone
 * codec submission, one collect step on a holder, a command dispatch, an app restart, and two
 * calls that run a block in another context. Every body has the same two passes: the first pass
 * finds `resumed` false, sets it true just before the suspending call and returns
 * COROUTINE_SUSPENDED if the call suspends. The resumption pass then finds `resumed` true, takes
 * the delivered result and finishes. `create` copies the captured arguments into a new instance
 * with the same `$state`. `invoke` calls `create` and starts that copy with Unit.
 */
package unnamed

import android.bluetooth.BluetoothCodecConfig
import android.content.Context
import android.content.Intent
import com.jaltelin.bluetooth_codec_converter.data.codec.extractCodecName
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.CodecSpecifics
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Several suspend lambda bodies share this class; `$state` selects which one runs.
class CodecSyncCoroutine(
    @JvmField var `$arg0`: Any?,
    @JvmField val `$arg1`: Any?,
    @JvmField val `$arg2`: Any?,
    completion: ad0?,
    @JvmField val `$state`: Byte
) : zn3(2, completion), ff1 {

    // Captured value or the value received on resumption, depending on `$state`.
    @JvmField
    var value: Any? = null

    /**
     * Set true just before a body's single suspending call, so a second `invokeSuspend` call on
     * the same instance takes the resumption branch instead of repeating the work.
     */
    @JvmField
    var resumed: Boolean = false

    /**
     * Builds a state-1 instance whose first flow sits in `value`, not in an argument slot. `$arg0`
     * holds the other flow, so `create` must read the first flow back from `value`.
     */
    constructor(flow: fk3?, otherFlow: fk3?, tz: tz1?, pe: pe1?, completion: ad0?) : this(otherFlow, tz, pe, completion, 1) {
        value = flow
    }

    /**
     * Builds a state-3 instance with `$arg0` empty. The holder is copied into `$arg0` only just
     * before suspending, so the resumption pass can find it there.
     */
    constructor(holder: q03?, collector: p81?, completion: ad0?) : this(null, holder, collector, completion, 3)

    /**
     * The pending string goes to `$arg1` and the context to `$arg2`, the reverse of this
     * constructor's parameter order; `create` for state 5 passes them back in the matching order.
     */
    constructor(owner: vx1?, context: Context?, pendingValue: String?, completion: ad0?) : this(owner, pendingValue, context, completion, 5)

    override fun invokeSuspend(`$result`: Any?): Any? {
        when (`$state`.toInt()) {
            0 -> {
                // Read before the pass split because both passes need the MAC if a failure has to
                // be logged.
                val mac = `$arg1` as String?
                val outcome: Any? = if (resumed) {
                    // On resumption any Throwable raised while handling the delivered result is
                    // wrapped with k33 and becomes the outcome, so it reaches the logging below
                    // instead of escaping.
                    try {
                        ga5.D(`$result`)
                        Unit
                    } catch (e: Throwable) {
                        k33(e)
                    }
                } else {
                    ga5.D(`$result`)
                    val handler = `$arg0` as AutoSwitchHandler
                    val config = `$arg2` as AutoSwitchConfig?
                    try {
                        // Nothing captured is needed after resumption, so `value` is cleared
                        // before the call that may suspend.
                        value = null
                        resumed = true
                        if (handler.performAutoSwitch(mac, config, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        Unit
                    } catch (e: Throwable) {
                        k33(e)
                    }
                }
                // A non-null l33.a result counts as a failure. CancellationException is rethrown
                // so cancellation still propagates instead of being logged as an auto-switch
                // error.
                val failure = l33.a(outcome)
                if (failure != null) {
                    if (failure is CancellationException) throw failure
                    val log = hs3.a
                    log.m("SVC/AutoSwitch")
                    // Only the last octet of the MAC address is logged.
                    val safeMac = if (mac.isNullOrBlank()) {
                        "<no-mac>"
                    } else {
                        // Example: "AA:BB:CC:DD:EE:FF" splits into six parts, so only "FF" goes to
                        // e31.n with the masked prefix. A value with any other number of parts is
                        // masked completely.
                        val parts = mac.split(":")
                        if (parts.size == 6) e31.n(parts[5], Locale.ROOT, "XX:XX:XX:XX:XX:") else "XX:XX:XX:XX:XX:XX"
                    }
                    log.d(failure, "Auto-switch error for %s", safeMac)
                }
                return Unit
            }
            1 -> {
                val otherFlow = `$arg0` as fk3?
                val flow = value as fk3?
                if (resumed) {
                    ga5.D(`$result`)
                } else {
                    ga5.D(`$result`)
                    // Combines the source from vd3.d with the two captured flows, in that order,
                    // through j6 with the qt transform. The collector receives both flows together
                    // with the tz1 and pe1 arguments.
                    val ref = n03()
                    val source = (vd3.d.y() as j2).a()
                    val transform = qt(4, null, 1)
                    val flows = arrayOf<n81?>(source, flow, otherFlow)
                    val combined = ma3.n(j6(flows, transform, 5))
                    val collector = db0(ref, flow, otherFlow, `$arg1` as tz1?, `$arg2` as pe1?, null)
                    resumed = true
                    if (vl0.h(combined, collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            2 -> {
                val service = `$arg2` as HeadphoneSubmissionService
                val codecConfigs = `$arg1` as List<BluetoothCodecConfig>
                val info: BluetoothDeviceInfo
                val submitted: Any?
                if (!resumed) {
                    ga5.D(`$result`)
                    // Without deviceInfo the body returns Unit and submits nothing.
                    val model = `$arg0` as BluetoothDeviceModel
                    info = model.deviceInfo ?: return Unit
                    // Names are checked on their own here, so a codec whose rate parsing fails
                    // below is still listed in `codecNames`.
                    val codecNames = codecConfigs.mapNotNull { config ->
                        val name = extractCodecName(config)
                        if (name.isValid()) name else null
                    }
                    // Each config is reduced to its highest matching sample rate and bit depth by
                    // testing bits from high to low. For example, a sampleRate mask with both the
                    // 48000 and 44100 bits set gives 48000, and a mask with none of the listed
                    // bits gives 0. An exception in one config is logged and drops only that
                    // entry.
                    val codecDetails = codecConfigs.mapNotNull { config ->
                        try {
                            val rawName = extractCodecName(config)
                            if (rawName.isValid()) {
                                val rates = config.sampleRate
                                val sr = when {
                                    HeadphoneSubmissionService.hasBit(rates, BluetoothCodecConfig.SAMPLE_RATE_192000) -> 192000
                                    HeadphoneSubmissionService.hasBit(rates, BluetoothCodecConfig.SAMPLE_RATE_176400) -> 176400
                                    HeadphoneSubmissionService.hasBit(rates, BluetoothCodecConfig.SAMPLE_RATE_96000) -> 96000
                                    HeadphoneSubmissionService.hasBit(rates, BluetoothCodecConfig.SAMPLE_RATE_88200) -> 88200
                                    HeadphoneSubmissionService.hasBit(rates, BluetoothCodecConfig.SAMPLE_RATE_48000) -> 48000
                                    HeadphoneSubmissionService.hasBit(rates, BluetoothCodecConfig.SAMPLE_RATE_44100) -> 44100
                                    else -> 0
                                }
                                val bitsVal = config.bitsPerSample
                                val bits = when {
                                    HeadphoneSubmissionService.hasBit(bitsVal, BluetoothCodecConfig.BITS_PER_SAMPLE_32) -> 32
                                    HeadphoneSubmissionService.hasBit(bitsVal, BluetoothCodecConfig.BITS_PER_SAMPLE_24) -> 24
                                    HeadphoneSubmissionService.hasBit(bitsVal, BluetoothCodecConfig.BITS_PER_SAMPLE_16) -> 16
                                    else -> 0
                                }
                                val chans = config.channelMode
                                // Stereo is tested first, so a mask with both the stereo and mono
                                // bits reports "STEREO". A mask with none of the tested bits gives
                                // an empty string.
                                val channels = when {
                                    HeadphoneSubmissionService.hasBit(chans, BluetoothCodecConfig.CHANNEL_MODE_STEREO) -> "STEREO"
                                    HeadphoneSubmissionService.hasBit(chans, 4) -> "DUAL CHANNEL"
                                    HeadphoneSubmissionService.hasBit(chans, BluetoothCodecConfig.CHANNEL_MODE_MONO) -> "MONO"
                                    else -> ""
                                }
                                CodecSpecifics(rawName, sr, bits, channels)
                            } else null
                        } catch (e: Exception) {
                            hs3.a.d(e, "Failed to parse codec config: $config")
                            null
                        }
                    }
                    hs3.a.a("Submitting headphone: ${info.name}, Codecs: $codecNames")
                    val submitter = service.repository
                    // A null device name is sent as an empty string.
                    val headphoneName = info.name ?: ""
                    val hMac = info.mac
                    val devClass = info.deviceClass
                    val leAudio = info.isLeAudioSupported
                    // The device info is parked in `value` because the resumption pass has no
                    // model to read it from and still needs the name for the success log.
                    this.value = info
                    this.resumed = true
                    submitted = submitter.submitHeadphoneCodecData(headphoneName, hMac, codecNames, codecDetails, devClass, leAudio, this)
                    if (submitted === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } else {
                    info = value as BluetoothDeviceInfo
                    ga5.D(`$result`)
                    // On resumption the submission result is read from the `a` field of the
                    // delivered l33 value.
                    submitted = (`$result` as l33).a
                }
                // Success is logged only when the result is not a k33 and is true; false produces
                // no log.
                if (submitted !is k33 && submitted as Boolean) {
                    hs3.a.f(ti3.k("Successfully submitted headphone data for: ", info.name))
                }
                return Unit
            }
            3 -> {
                // Holds the `a` field of the s00 input that `create` unpacked.
                val received = value
                val holder: q03
                if (resumed) {
                    holder = `$arg0` as q03
                    ga5.D(`$result`)
                } else {
                    ga5.D(`$result`)
                    holder = `$arg1` as q03
                    // Any value that is not an r00 is stored in the holder and the body ends. An
                    // r00 ends the run: a non-null q00 cause is rethrown, otherwise a pending
                    // holder value is emitted once.
                    val closed = received is r00
                    if (!closed) {
                        holder.a = received
                    }
                    val collector = `$arg2` as p81
                    if (!closed) return Unit
                    val cause = (received as? q00)?.a
                    if (cause != null) throw cause
                    val pending = holder.a
                    if (pending != null) {
                        // A stored vl0.c is emitted as null.
                        val emitted = if (pending === vl0.c) null else pending
                        value = null
                        // The holder moves to `$arg0` because the resumption branch reads it from
                        // there to reset it.
                        `$arg0` = holder
                        resumed = true
                        if (collector.f(emitted, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }
                // Reached after the emission, or when nothing was pending, and marks the holder
                // with vl0.e.
                holder.a = vl0.e
                return Unit
            }
            4 -> {
                val shared = `$arg1` as ge2
                if (resumed) {
                    ga5.D(`$result`)
                    return Unit
                }
                ga5.D(`$result`)
                val command = value as ng3
                // Ordinal 0 passes the shared object to upstream.a and may suspend; ordinal 1 ends
                // at once. Ordinal 2 calls `e` on the shared object when `$arg2` is ga5.n, and
                // otherwise passes `$arg2` to `g`.
                when (command.ordinal) {
                    0 -> {
                        val upstream = `$arg0` as n81
                        value = null
                        resumed = true
                        if (upstream.a(shared, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        return Unit
                    }
                    1 -> return Unit
                    2 -> {
                        if (`$arg2` === ga5.n) {
                            shared.e()
                            return Unit
                        }
                        shared.g(`$arg2`)
                        return Unit
                    }
                }
                // Reached only for ordinals other than 0, 1 and 2.
                k61.a()
                return null
            }
            5 -> {
                val ctx = `$arg2` as Context
                if (resumed) {
                    try {
                        ga5.D(`$result`)
                    } catch (e: Throwable) {
                        // the restart below happens regardless
                    }
                } else {
                    ga5.D(`$result`)
                    val pendingValue = `$arg1` as String?
                    try {
                        value = null
                        resumed = true
                        if (RestartHandler.beforeRestart(ctx, pendingValue, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        // the restart below happens regardless
                    }
                }
                // Runs after beforeRestart returns or throws. It starts the package's launch
                // activity as a new task and then ends the process with exit code 0. Runtime.exit
                // does not return normally, so the `return` below it is not reached. With no
                // launch intent, the component passed on is null.
                val packageManager = ctx.packageManager
                val intent = packageManager.getLaunchIntentForPackage(ctx.packageName)
                ctx.startActivity(Intent.makeRestartActivityTask(intent?.component))
                Runtime.getRuntime().exit(0)
                return Unit
            }
            6 -> {
                if (resumed) {
                    ga5.D(`$result`)
                } else {
                    ga5.D(`$result`)
                    val scope = value as vd0?
                    val mainImmediate = (x52.a as vi1).e
                    // The block receives the sz1 and gz1 arguments, the scope taken from `value`
                    // and the captured ff1. ef0.D runs it with the `e` field of x52.a and waits
                    // for it.
                    val block = db0(`$arg0` as sz1?, `$arg1` as gz1?, scope, `$arg2` as ff1?, null)
                    resumed = true
                    if (ef0.D(mainImmediate, block, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            else -> {
                val continuation: ad0
                val outcome: Any?
                if (resumed) {
                    continuation = value as ad0
                    ga5.D(`$result`)
                    outcome = `$result`
                } else {
                    ga5.D(`$result`)
                    // The `!!` throws if the scope's context has no ns4.b element. That element is
                    // wrapped in vt3, joined through fh4.T and extended with a vr3 built from
                    // `database.h`, giving the context the block runs in.
                    val interceptor = (value as vd0).q().get(ns4.b)!!
                    val dispatcher = interceptor as pd0
                    val database = `$arg0` as c53
                    val transactionElement = vt3(dispatcher)
                    val context = fh4.T(dispatcher as l0, transactionElement)
                    val threadLocal = database.h
                    val transactionContext = context.plus(vr3(context, threadLocal))
                    continuation = `$arg1` as dz
                    val block = `$arg2` as s13
                    // The dz continuation is parked in `value` so the resumption pass can hand it
                    // the block's outcome.
                    value = continuation
                    resumed = true
                    outcome = ef0.D(transactionContext, block, this)
                    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // Both passes forward the outcome to the captured continuation instead of
                // returning it.
                continuation.resumeWith(outcome)
                return Unit
            }
        }
    }

    /**
     * Only states 1 and 2 ignore `input`. State 3 stores the `a` field of the s00 input in
     * `value`, and every other state stores `input` itself. States 1, 3 and 5 go through the
     * secondary constructors, which put each argument back into its expected slot.
     */
    override fun create(input: Any?, completion: ad0): ad0 {
        val arg2 = `$arg2`
        val arg1 = `$arg1`
        return when (`$state`.toInt()) {
            0 -> CodecSyncCoroutine(`$arg0`, arg1, arg2, completion, 0).also { it.value = input }
            1 -> CodecSyncCoroutine(value as fk3?, `$arg0` as fk3?, arg1 as tz1?, arg2 as pe1?, completion)
            2 -> CodecSyncCoroutine(`$arg0`, arg1, arg2, completion, 2)
            3 -> CodecSyncCoroutine(arg1 as q03?, arg2 as p81?, completion).also { it.value = (input as s00).a }
            4 -> CodecSyncCoroutine(`$arg0`, arg1, arg2, completion, 4).also { it.value = input }
            5 -> CodecSyncCoroutine(`$arg0` as vx1?, arg2 as Context?, arg1 as String?, completion).also { it.value = input }
            6 -> CodecSyncCoroutine(`$arg0`, arg1, arg2, completion, 6).also { it.value = input }
            else -> CodecSyncCoroutine(`$arg0`, arg1, arg2, completion, 7).also { it.value = input }
        }
    }

    /**
     * Every call builds a new instance through `create`, so `resumed` and `value` start fresh, and
     * the body's first pass receives Unit as its result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as ad0) as CodecSyncCoroutine).invokeSuspend(Unit)
}
