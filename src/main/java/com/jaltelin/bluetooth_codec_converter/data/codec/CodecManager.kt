package com.jaltelin.bluetooth_codec_converter.data.codec

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothDevice
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecReflectionKt.invokeGetCodec
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecReflectionKt.invokeSetCodec
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import timber.log.Timber
import unnamed.AppSettings
import unnamed.describeConfig
import unnamed.describeStatus

class CodecManager {

    /**
     * Approach (force-setting):
     *   1. send a "primer" codec config picked by [CodecConfigFactory.pickPrimer]
     *   2. wait for the step gap
     *   3. send the real target codec
     *
     * Without a primer the target config is sent once.
     */
    private suspend fun applyForcePlayback(
        targetCodecId: Int,
        targetConfig: BluetoothCodecConfig,
        alternativeCodecConfig: BluetoothCodecConfig?,
        currentCodecConfig: BluetoothCodecConfig?,
        bluetoothA2dp: BluetoothA2dp?,
        bluetoothDevice: BluetoothDevice?,
    ) {
        // A null primer skips the gap entirely, so this path can finish with no delay at all.
        val primer = CodecConfigFactory.pickPrimer(targetCodecId, targetConfig, alternativeCodecConfig, currentCodecConfig)
        if (primer == null) {
            Timber.tag("BT/Codec").w("force-playback: no primer axis available, single-shot fallback")
            bluetoothA2dp?.let { invokeSetCodec(it, bluetoothDevice, targetConfig) }
            return
        }
        Timber.tag("BT/Codec").d("force-playback primer=%s target=%s",
            primer.describeConfig(), targetConfig.describeConfig())
        bluetoothA2dp?.let { invokeSetCodec(it, bluetoothDevice, primer) }
        val gap = stepGapMs()
        delay(gap)
        bluetoothA2dp?.let { invokeSetCodec(it, bluetoothDevice, targetConfig) }
    }

    /**
     * Write the codec config twice, step one then step two, with a gap in between.
     */
    private suspend fun applyTwoStep(
        bluetoothA2dp: BluetoothA2dp?,
        bluetoothDevice: BluetoothDevice?,
        stepOneConfig: BluetoothCodecConfig?,
        stepTwoConfig: BluetoothCodecConfig?,
    ) {
        // notifyApplied called by the outer applyCodec after this helper returns.
        bluetoothA2dp?.let { invokeSetCodec(it, bluetoothDevice, stepOneConfig) }
        val gap = stepGapMs()
        delay(gap)
        bluetoothA2dp?.let { invokeSetCodec(it, bluetoothDevice, stepTwoConfig) }
    }

    // runs a codec write; every failure except cancellation goes to reportCodecFailure.
    private suspend fun runCodecApply(listener: CodecListener, block: suspend () -> Unit) {
        // CancellationException must be caught before Exception, since it is one; otherwise
        // coroutine cancellation would be reported as a codec failure instead of propagating.
        try {
            block()
        } catch (err: CancellationException) {
            // propagate cancellation
            throw err
        } catch (err: NoSuchMethodError) {
            // NoSuchMethodError is an Error, not an Exception, so it needs its own catch to reach
            // the UNSUPPORTED report.
            reportCodecFailure(err, listener)
        } catch (err: Exception) {
            reportCodecFailure(err, listener)
        }
    }

    // non-suspending variant of runCodecApply for plain codec calls.
    private inline fun runCodecCall(listener: CodecListener, block: () -> Unit) {
        // No CancellationException branch here because the block cannot suspend.
        try {
            block()
        } catch (err: NoSuchMethodError) {
            reportCodecFailure(err, listener)
        } catch (err: Exception) {
            reportCodecFailure(err, listener)
        }
    }

    /** Gap between the 2 codec writes, at least 250 ms. */
    private fun stepGapMs(): Long =
        AppSettings.codecChangeCooldown2.value.toLong()
            .coerceAtLeast(250L)

    /** Gap after the sample-rate hop write, at least 1000 ms. */
    private fun hopGapMs(): Long =
        AppSettings.codecChangeCooldown2.value.toLong()
            .coerceAtLeast(1000L)

    /** Wait for the codec write to settle, then notify the listener. */
    private suspend fun notifyApplied(codeSpecific: Long, listener: CodecListener) {
        delay(CODEC_CHANGED_SETTLE_MS)
        // The flag is true only for a non-zero codecSpecific1.
        listener.onCodecChanged(codeSpecific != 0L)
    }

    /**
     * Shared failure classifier. Called for any throwable raised while
     * reflectively invoking the codec API.
     */
    private fun reportCodecFailure(err: Throwable, listener: CodecListener) {
        when (err) {
            is NoSuchMethodError -> {
                listener.onError(CodecError.UNSUPPORTED)
                Timber.tag("BT/Codec").e(err, "Codec API not present on this device")
            }
            is ReflectiveOperationException -> {
                // InvocationTargetException means the codec method ran and threw, so the decision
                // rests on its cause; any other reflective failure means the call could not be
                // made at all.
                if (err is InvocationTargetException) {
                    handleInvocationTargetException(err, listener)
                } else {
                    listener.onError(CodecError.UNSUPPORTED)
                }
                Timber.tag("BT/Codec").e(err, "Reflection failed invoking codec API")
            }
            is SecurityException -> {
                // SecurityException and other errors are only logged; the listener gets no onError
                // for them.
                Timber.tag("BT/Codec").e(err, "SecurityException invoking codec API")
            }
            else -> {
                Timber.tag("BT/Codec").e(err, "Unexpected error invoking codec API")
            }
        }
    }

    // the cause counts as a permission failure when it is a SecurityException or
    // its message or stack trace mentions "BLUETOOTH_PRIVILEGED".
    private fun handleInvocationTargetException(err: InvocationTargetException, listener: CodecListener) {
        val cause = err.cause
        // A null cause counts as not a permission failure. The stack-trace check also sees
        // messages of nested causes that the message check misses.
        val looksPermission = cause is SecurityException ||
            cause?.message?.contains("BLUETOOTH_PRIVILEGED", ignoreCase = true) == true ||
            cause?.let { it.stackTraceToString().contains("BLUETOOTH_PRIVILEGED", ignoreCase = true) } == true
        Timber.tag("BT/Codec").w(
            "Codec API invocation cause=%s privileged=%s",
            cause?.let { it::class.simpleName } ?: "none",
            looksPermission,
        )
        // A non-permission failure inside the codec call is only logged, with no listener
        // callback.
        if (looksPermission) listener.onError(CodecError.UNSUPPORTED)
    }

    private companion object {
        @Deprecated("See KDoc above")
        const val CODEC_CHANGED_SETTLE_MS = 250L
    }

    /**
     * Apply a new codec configuration to the active A2DP device.
     * Failures are caught and logged; unsupported API calls are reported via
     * [CodecListener.onError]. Cancellation is rethrown.
     */
    suspend fun applyCodec(
        codecType: Int,
        sampleRate: Int,
        bitsPerSample: Int,
        channelMode: Int,
        codecSpecific1: Long,
        alternativeCodecConfig: BluetoothCodecConfig?,
        currentCodecConfig: BluetoothCodecConfig?,
        bluetoothA2dp: BluetoothA2dp?,
        bluetoothDevice: BluetoothDevice?,
        codecListener: CodecListener,
        sampleRateHopCodecType: Int? = null,
    ) = runCodecApply(codecListener) {
        // build the target codec-config we want applied.
        val targetConfig = CodecConfigFactory.generate(
            codecType, sampleRate, bitsPerSample, channelMode, codecSpecific1, alternativeCodecConfig,
            reuseCurrentExtras = AppSettings.alternativeMethod.value,
        )
        // determine whether we should use force-playback path (override) or
        // the two-step path. override wins; both need a non-zero codecSpecific1.
        val nonDefault = codecSpecific1 != 0L
        // Force-playback wins over two-step, and with codecSpecific1 == 0 both are off, so the
        // target is written once.
        val forceActive =
            nonDefault && AppSettings.forcePlayback.value
        val twoStepActive =
            !forceActive && nonDefault && AppSettings.twoStepSwitch.value
        Timber.tag("BT/Codec").i(
            "setCodec start type=%d sr=%d bps=%d cm=%d cs1=%d force=%s twoStep=%s hop=%s",
            codecType, sampleRate, bitsPerSample, channelMode, codecSpecific1,
            forceActive, twoStepActive,
            sampleRateHopCodecType?.let { "codec#$it" } ?: "none",
        )
        Timber.tag("BT/Codec").d("setCodec config=%s", targetConfig.describeConfig())

        // The hop write happens before every path, including force-playback, so the hop gap adds
        // to the later step gap.
        if (sampleRateHopCodecType != null) {
            // push a config of the hop codec TYPE with default values first,
            // then follow with the full value-tuned config.
            val placeholder = CodecConfigFactory.build(
                sampleRateHopCodecType, 0, 0, 0, 0,
            )
            Timber.tag("BT/Codec").d(
                "sample-rate hop via codec=%d config=%s",
                sampleRateHopCodecType, placeholder.describeConfig(),
            )
            bluetoothA2dp?.let { bt ->
                invokeSetCodec(bt, bluetoothDevice, placeholder)
            }
            // Both gaps read the same setting with different floors: a setting of 100 gives a 1000
            // ms hop gap and a 250 ms step gap; 1500 gives 1500 ms for both.
            hopGapMs().let { delay(it) }
        }

        if (!forceActive) {
            if (!twoStepActive) {
                // With a null bluetoothA2dp no write happens, but the gaps and notifyApplied still
                // run.
                bluetoothA2dp?.let { bt -> invokeSetCodec(bt, bluetoothDevice, targetConfig) }
            } else {
                // Step one is the target with codecSpecific1 forced to 0; step two uses the same
                // arguments as targetConfig.
                val stepOne = CodecConfigFactory.generate(
                    codecType, sampleRate, bitsPerSample, channelMode, 0L, alternativeCodecConfig,
                    reuseCurrentExtras = AppSettings.alternativeMethod.value,
                )
                val stepTwo = CodecConfigFactory.generate(
                    codecType, sampleRate, bitsPerSample, channelMode, codecSpecific1, alternativeCodecConfig,
                    reuseCurrentExtras = AppSettings.alternativeMethod.value,
                )
                applyTwoStep(bluetoothA2dp, bluetoothDevice, stepOne, stepTwo)
            }
        } else {
            applyForcePlayback(
                targetCodecId          = codecType,
                targetConfig           = targetConfig,
                alternativeCodecConfig = alternativeCodecConfig,
                currentCodecConfig     = currentCodecConfig,
                bluetoothA2dp          = bluetoothA2dp,
                bluetoothDevice        = bluetoothDevice,
            )
        }

        // Reached only if no write threw. With a setting of 0, hop and force-playback, at least
        // 1000 + 250 + 250 = 1500 ms pass before onCodecChanged.
        notifyApplied(codecSpecific1, codecListener)
    }

    fun getBluetoothCodecStatus(
        bluetoothA2dp: BluetoothA2dp?,
        bluetoothDevice: BluetoothDevice?,
        listener: CodecListener,
    ) = runCodecCall(listener) {
        val status = bluetoothA2dp?.let { bt -> invokeGetCodec(bt, bluetoothDevice) }
        Timber.tag("BT/Codec").d("getCodec -> %s", status.describeStatus())
        // A null bluetoothA2dp passes a null status to the listener.
        listener.onStateChanged(status)
    }

}
