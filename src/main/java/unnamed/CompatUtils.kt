/*
 * Collects static helpers: Material theme checks that run before styled attributes are read,
 * extras for editor info, a coroutine resume path that either dispatches or runs inline on the
 * thread's event loop, byte encodings of big integers, parsing and serialization of KMS envelope
 * parameters, a recursive file walk, and text summaries of Bluetooth codec state. The companion's
 * mutable fields are shared by every instance. Instance code adds view alpha accessors that fall
 * back to the plain View property, and a single-group accessor built on the abstract group list
 * that subclasses provide.
 */
package unnamed

import kotlinx.coroutines.Job
import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothCodecStatus
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.content.res.TypedArray
import android.database.SQLException
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecStatusCompat
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils
import com.jaltelin.bluetooth_codec_converter.data.codec.extractCodecName
import com.jaltelin.bluetooth_codec_converter.data.codec.extractCodecType
import com.google.firebase.firestore.FirebaseFirestore

import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Field
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Base64
import java.util.Locale
import java.util.zip.DataFormatException
import java.util.zip.Inflater

import javax.crypto.Mac

/**
 * Abstract vh5 whose companion holds the shared helpers and state; subclasses supply the abstract
 * operations declared at the end.
 */
abstract class CompatUtils : vh5 {

    companion object {
        @JvmField
        var reflectField: Field? = null

        @JvmField
        var fieldLookupDone: Boolean = false

        @JvmField
        var sharedHolder: wb? = null

        /**
         * Starts true and is cleared the first time the e34 alpha call throws NoSuchMethodError.
         * From then on, both alpha accessors on every instance go straight to View.alpha.
         */
        @JvmField
        var useNativeAlpha = true

        @JvmField
        val emptyContinuations: Array<ad0> = emptyArray()

        @JvmField
        val undefinedSymbol = ry4(5.toByte(), "UNDEFINED", false)

        @JvmField
        val reusableClaimedSymbol = ry4(5.toByte(), "REUSABLE_CLAIMED", false)

        @JvmField
        val emptyHolder = wb(null, null, null, 29.toByte())

        /**
         * One-attribute arrays read by checkThemeHasAttributes. A theme without colorPrimary is
         * reported as not AppCompat, and one without colorPrimaryVariant as not
         * MaterialComponents.
         */
        @JvmField
        val colorPrimaryAttrs = intArrayOf(R.attr.colorPrimary)

        @JvmField
        val colorPrimaryVariantAttrs = intArrayOf(R.attr.colorPrimaryVariant)

        @JvmField
        val mapOfKeyTypeAndCreator = sf5(d15::class.java, g15(0.toByte()))

        @JvmField
        val mapOfKeyTemplateAndCreator =
            pf5("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", i15(0.toByte()))

        @JvmField
        val mapOfKeyTypeAndCreator_Aead = me5(s05::class.java, g05(1.toByte()))

        @JvmField
        val mapOfKeyTemplateAndCreator_Aead =
            ie5("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", h05(1.toByte()))

        /**
         * Returns null when there is nothing to adjust: below API 31, when the adjustment is
         * Int.MAX_VALUE (undefined) or 0, or when the typeface is null. Otherwise it adds the
         * adjustment to the typeface weight and passes the sum, 1 and 1000 to ga5.g, keeping
         * italic. For example, weight 400 with adjustment 300 hands 700 to ga5.g.
         */
        @JvmStatic
        fun adjustTypefaceWeight(configuration: Configuration, typeface: Typeface?): Typeface? {
            if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Int.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null
            ) {
                val weight = typeface.weight
                return Typeface.create(
                    typeface,
                    ga5.g(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic
                )
            }
            return null
        }

        /**
         * Index 1 of wx2.O is a flag, and the array is recycled once the flag is read. When the
         * flag is set and R.attr.isMaterialTheme is unresolved or resolves to a false boolean
         * (type 18, data 0), colorPrimaryVariant must be present. colorPrimary is checked in every
         * case.
         */
        @JvmStatic
        fun checkThemeAttributes(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
            val array: TypedArray = context.obtainStyledAttributes(attributeSet, wx2.O, defStyleAttr, defStyleRes)
            val enforceMaterialTheme = array.getBoolean(1, false)
            array.recycle()
            if (enforceMaterialTheme) {
                val typedValue = TypedValue()
                if (!context.theme.resolveAttribute(R.attr.isMaterialTheme, typedValue, true) || (typedValue.type == 18 && typedValue.data == 0)) {
                    checkThemeHasAttributes(context, colorPrimaryVariantAttrs, "Theme.MaterialComponents")
                }
            }
            checkThemeHasAttributes(context, colorPrimaryAttrs, "Theme.AppCompat")
        }

        /**
         * Returns at once unless index 2 of wx2.O is set. With explicit indices, each one must
         * hold a resource id in attrs, and the first -1 marks the check invalid. With no indices,
         * index 0 of wx2.O must hold a resource id. An invalid result is passed to hb3.l.
         */
        @JvmStatic
        fun checkTextAppearance(
            context: Context,
            attributeSet: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int,
            vararg textAppearanceIndices: Int
        ) {
            val array: TypedArray = context.obtainStyledAttributes(attributeSet, wx2.O, defStyleAttr, defStyleRes)
            if (!array.getBoolean(2, false)) {
                array.recycle()
                return
            }
            var valid = false
            // The labelled run lets the loop leave early after recycling attrsArray while still
            // reaching the recycle of array below.
            run check@{
                if (textAppearanceIndices.isNotEmpty()) {
                    val attrsArray: TypedArray = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)
                    for (index in textAppearanceIndices) {
                        if (attrsArray.getResourceId(index, -1) == -1) {
                            attrsArray.recycle()
                            return@check
                        }
                    }
                    attrsArray.recycle()
                    valid = true
                } else if (array.getResourceId(0, -1) != -1) {
                    valid = true
                }
            }
            array.recycle()
            if (valid) {
                return
            }
            hb3.l("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).")
        }

        /**
         * Stops at the first attribute the current theme lacks, so a call gives at most one
         * message. The array is recycled before hb3.l is called.
         */
        @JvmStatic
        fun checkThemeHasAttributes(context: Context, attributes: IntArray, themeName: String) {
            val array: TypedArray = context.obtainStyledAttributes(attributes)
            for (i in attributes.indices) {
                if (!array.hasValue(i)) {
                    array.recycle()
                    hb3.l("The style on this component requires your app theme to be $themeName (or a descendant).")
                    return
                }
            }
            array.recycle()
        }

        /**
         * Both theme checks run before attrs are read, so a misconfigured theme is reported before
         * any value is used. The caller owns the returned TypedArray and must recycle it.
         */
        @JvmStatic
        fun obtainMaterialStyledAttributes(
            context: Context,
            attributeSet: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int,
            vararg textAppearanceIndices: Int
        ): TypedArray {
            checkThemeAttributes(context, attributeSet, defStyleAttr, defStyleRes)
            checkTextAppearance(context, attributeSet, attrs, defStyleAttr, defStyleRes, *textAppearanceIndices)
            return context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)
        }

        @JvmStatic
        fun walkParentViews(editorInfo: EditorInfo, inputConnection: InputConnection?, view: TextView) {
            if (inputConnection != null && editorInfo.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        /** Bit 4 of [defaultsMask] selects the default migrations producer. */
        @JvmStatic
        fun createDataStore(
            str: String,
            handler: fa4?,
            migrations: h0?,
            defaultsMask: Int,
        ): sr2 {
            // With defaultsMask 4 or 5, migrations is ignored and a new r32(15) is used. With mask
            // 0 or 2, the migrations argument is kept as given, null included.
            val produceMigrations: re1? = if ((defaultsMask and 4) != 0) r32(15.toByte()) else migrations
            // Each call builds a new scope from km0.c and a fresh vp4.c(), so stores made here
            // don't share one scope.
            val scope = y95.a(fh4.T(km0.c, vp4.c()))
            return sr2(str, handler, produceMigrations, scope)
        }

        @JvmStatic
        fun queryActivities(pm: PackageManager, intent: Intent): List<ResolveInfo> {
            // vp4.V() picks the ResolveInfoFlags overload or the int overload. Both pass the same
            // flag bits.
            return if (vp4.V()) {
                pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0x30000L))
            } else {
                pm.queryIntentActivities(intent, 0x30000)
            }
        }

        /**
         * Only xs0 continuations take the special path; any other kind is resumed directly at the
         * end. When the dispatcher needs dispatch, the state goes into f with mode 1 and the
         * continuation is handed to the dispatcher. Otherwise the thread's event loop from wr3.a()
         * is used. If its counter c reaches 4294967296, the continuation is queued with Y.
         * Otherwise it runs inline between Z(true) and X(true).
         */
        @JvmStatic
        fun resumeCancellableWith(continuation: ad0, result: Any?) {
            if (continuation is xs0) {
                val dispatched = continuation
                val dispatcher = dispatched.d
                val delegate = dispatched.e
                val exception = l33.a(result)
                // A non-null value from l33.a replaces the result with a t80 wrapper. That wrapped
                // state is stored on both the dispatch path and the queue path.
                val state: Any? = if (exception == null) result else t80(exception, false)
                if (safeIsDispatchNeeded(dispatcher, delegate.context)) {
                    dispatched.f = state
                    dispatched.c = 1
                    safeDispatch(dispatcher, delegate.context, dispatched)
                    return
                }
                val eventLoop = wr3.a()
                // State and mode are written before Y queues the continuation, just as on the
                // dispatch path.
                if (eventLoop.c >= 4294967296L) {
                    dispatched.f = state
                    dispatched.c = 1
                    eventLoop.Y(dispatched)
                } else {
                    eventLoop.Z(true)
                    try {
                        // When the delegate's context holds an inactive Job, the continuation
                        // resumes with that Job's cancellation exception instead of result.
                        val job = delegate.context.get(mp3.d) as zt1?
                        if (job != null && !job.isActive) {
                            dispatched.resumeWith(ga5.i(job.getCancellationException()))
                        } else {
                            val threadState = dispatched.u
                            val context = delegate.context
                            // The value returned by ef0.C is kept. Unless it equals ef0.e, sp4.O
                            // builds a record from it. ef0.q is called with the kept value after
                            // resumeWith, and is skipped only when that record exists and its Y()
                            // is false.
                            val oldValue = ef0.C(context, threadState)
                            val undispatched = if (oldValue !== ef0.e) sp4.O(delegate, context, oldValue) else null
                            try {
                                delegate.resumeWith(result)
                            } finally {
                                if (undispatched == null || undispatched.Y()) {
                                    ef0.q(context, oldValue)
                                }
                            }
                        }
                        // Drain the queued unconfined tasks.
                        while (eventLoop.b0()) {
                        }
                    } catch (failure: Throwable) {
                        // Any throw from the inline run goes to dispatched.h. If that throws too,
                        // X(true) still runs before the rethrow, so the Z(true) bracket is closed
                        // on every path.
                        try {
                            dispatched.h(failure)
                        } catch (fatal: Throwable) {
                            eventLoop.X(true)
                            throw fatal
                        }
                    }
                    eventLoop.X(true)
                }
                return
            }
            continuation.resumeWith(result)
        }

        /**
         * Any Throwable from the dispatcher is rethrown as ws0 carrying the dispatcher and the
         * context, so callers see a single exception type.
         */
        @JvmStatic
        fun safeDispatch(dispatcher: pd0, context: nd0, runnable: Runnable) {
            try {
                dispatcher.G(context, runnable)
            } catch (e: Throwable) {
                throw ws0(e, dispatcher, context)
            }
        }

        /**
         * Uses the same ws0 wrapping as safeDispatch, so a failing dispatch check surfaces like a
         * failing dispatch.
         */
        @JvmStatic
        fun safeIsDispatchNeeded(dispatcher: pd0, context: nd0): Boolean {
            try {
                return dispatcher.I(context)
            } catch (e: Throwable) {
                throw ws0(e, dispatcher, context)
            }
        }

        /**
         * The keys match the EditorInfoCompat extras keys, so readers using that library see the
         * text and the selection. The text is copied into a SpannableStringBuilder, so later edits
         * to the caller's text don't change what is stored; null text is stored as null. The
         * extras bundle is created on demand.
         */
        @JvmStatic
        fun setSurroundingText(editorInfo: EditorInfo, text: CharSequence?, selectionHead: Int, selectionEnd: Int) {
            if (editorInfo.extras == null) {
                editorInfo.extras = Bundle()
            }
            val copy = if (text != null) SpannableStringBuilder(text) else null
            editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", copy)
            editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
            editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
        }

        @JvmStatic
        fun throwSQLException(code: Int, message: String) {
            throw SQLException("Error code: $code, message: $message")
        }

        @JvmStatic
        fun createForClassName(obj: Any): or {
            return or(obj.javaClass.simpleName)
        }

        /**
         * Returns dest as is when src is empty. Otherwise, when dest's flag a is false, an empty
         * dest is replaced by a new o15 and a non-empty one by o15(dest) with a set to true. Then
         * b() is called on the result and src's entries are put into it.
         */
        @JvmStatic
        fun mergeMapFields(dest: Any, src: Any): o15 {
            var merged = dest as o15
            val other = src as o15
            if (!other.isEmpty()) {
                if (!merged.a) {
                    if (merged.isEmpty()) {
                        merged = o15()
                    } else {
                        merged = o15(merged)
                        merged.a = true
                    }
                }
                merged.b()
                if (!other.isEmpty()) {
                    merged.putAll(other)
                }
            }
            return merged
        }

        /**
         * Non-negative values come back as BigInteger.toByteArray, which is two's complement and
         * may carry a leading zero byte; for example, 255 gives [0x00, 0xFF]. Negative values are
         * passed to hb3.l and give null.
         */
        @JvmStatic
        fun toUnsignedBytes(value: BigInteger): ByteArray? {
            if (value.signum() != -1) {
                return value.toByteArray()
            }
            hb3.l("n must not be negative")
            return null
        }

        /** Prefers the Conscrypt AES-CMAC implementation when it is available. */
        @JvmStatic
        fun createAeadPrimitive(keyHolder: th5): vh5 {
            val keyData = keyHolder.w
            val fallback = wh5((keyData.b as bg4).b())
            return try {
                // A missing provider is turned into the same exception as a missing algorithm, so
                // every failure falls back along one path.
                val provider = jw4.M() ?: throw GeneralSecurityException("Conscrypt not available")
                // The result is discarded; the call only probes for AESCMAC support.
                // NoSuchAlgorithmException is a GeneralSecurityException, so a missing algorithm
                // lands in the fallback catch.
                Mac.getInstance("AESCMAC", provider)
                val conscrypt = ep4((keyData.b as bg4).b(), provider)
                // Both primitives are built from the same key bytes, and px2 receives the fallback
                // together with the provider-backed one.
                px2(fallback, conscrypt, 24.toByte())
            } catch (e: GeneralSecurityException) {
                fallback
            }
        }

        /**
         * Pads or trims the toByteArray output to exactly length bytes. With length 4: the value 1
         * gives [1], which is zero-padded to [0,0,0,1]. 2^31 gives [0,0x80,0,0,0], and its leading
         * 0 is dropped. 2^32 gives [1,0,0,0,0] and is too large. Negative values go to hb3.l and
         * too-large values to hb3.p; both return null.
         */
        @JvmStatic
        fun toFixedLengthBytes(value: BigInteger, length: Int): ByteArray? {
            if (value.signum() != -1) {
                val bytes = value.toByteArray()
                val size = bytes.size
                if (size == length) {
                    return bytes
                }
                val lengthWithSign = length + 1
                if (size <= lengthWithSign) {
                    // One extra byte is allowed only when it is the zero sign byte that
                    // toByteArray adds when the top bit is set.
                    if (size == lengthWithSign) {
                        if (bytes[0].toInt() == 0) {
                            return Arrays.copyOfRange(bytes, 1, size)
                        }
                        hb3.p("integer too large")
                        return null
                    }
                    val padded = ByteArray(length)
                    System.arraycopy(bytes, 0, padded, length - size, size)
                    return padded
                }
                hb3.p("integer too large")
                return null
            }
            hb3.l("integer must be nonnegative")
            return null
        }

        /** True unless the byte is a UTF-8 continuation byte. */
        @JvmStatic
        fun isNotContinuationByte(value: Byte): Boolean {
            // This is a signed compare. 0x80 (-128) and 0xBF (-65) give false, 0xC0 (-64) gives
            // true, and ASCII bytes are positive and give true.
            return value > -65
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun parseKmsEnvelopeParameters(format: ld4, outputPrefix: fs4): d15? {
            // The variant starts as pw4.u. An fs4.c prefix switches it to pw4.f, fs4.e keeps
            // pw4.u, and any other prefix throws.
            var variant = pw4.u
            val builder = ec4.u()
            builder.d(format.u().z())
            builder.e(format.u().y())
            builder.f(5)
            // The DEK parameters come from a template built from the two fields of format.u() plus
            // f(5), then converted through ee4.O.
            val dekParameters = ee4.O((builder.b() as ec4).e(), ga5.p)
            // Exactly six DEK parameter classes map to a parsing strategy. Any other class throws,
            // with the parameters named in the message.
            val strategy = when (dekParameters) {
                is cy4 -> nw4.v
                is dz4 -> nw4.x
                is z25 -> nw4.w
                is sw4 -> nw4.y
                is px4 -> nw4.z
                is uy4 -> nw4.A
                else -> throw GeneralSecurityException("Unsupported DEK parameters when parsing " + dekParameters.toString())
            }
            if (outputPrefix == fs4.c) {
                variant = pw4.f
            } else if (outputPrefix !== fs4.e) {
                throw GeneralSecurityException("Unable to parse OutputPrefixType: $outputPrefix")
            }
            // The remaining checks run in order: kekUri must be set, the DEK parameters must be
            // present, and their a() must be false. Failures in the first two and in a() go to
            // hb3.p and return null. The strategy must also match the DEK class before d15 is
            // built.
            val kekUri = format.y()
            val dekParametersForNewKeys = dekParameters as aw4?
            if (kekUri != null) {
                if (dekParametersForNewKeys != null) {
                    if (!dekParametersForNewKeys.a()) {
                        if ((strategy !== nw4.v || dekParametersForNewKeys !is cy4)
                            && (strategy !== nw4.x || dekParametersForNewKeys !is dz4)
                            && (strategy !== nw4.w || dekParametersForNewKeys !is z25)
                            && (strategy !== nw4.y || dekParametersForNewKeys !is sw4)
                            && (strategy !== nw4.z || dekParametersForNewKeys !is px4)
                            && (strategy !== nw4.A || dekParametersForNewKeys !is uy4)
                        ) {
                            throw GeneralSecurityException(
                                "Cannot use parsing strategy " + strategy.b +
                                    " when new keys are picked according to " + dekParametersForNewKeys + "."
                            )
                        }
                        return d15(variant, kekUri, strategy, dekParametersForNewKeys)
                    }
                    hb3.p("dekParametersForNewKeys must not have ID Requirements")
                    return null
                }
                hb3.p("dekParametersForNewKeys must be set")
                return null
            }
            hb3.p("kekUri must be set")
            return null
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun serializeKmsEnvelopeParameters(parameters: d15): ld4 {
            // The DEK parameters are serialized with ee4.Q and reparsed as an ec4 format via
            // kn4.a. A wn4 thrown while reparsing is rethrown as GeneralSecurityException.
            val serialized = ee4.Q(parameters.d, ga5.p)
            try {
                val dekFormat = ec4.x(serialized, kn4.a)
                val builder = ld4.v()
                val kekUri = parameters.b
                // Each builder.c() is called just before the static setter that writes into
                // builder.b, first for kekUri and then for the DEK format.
                builder.c()
                ld4.A(builder.b as ld4, kekUri)
                builder.c()
                ld4.z(builder.b as ld4, dekFormat)
                return builder.b() as ld4
            } catch (e: wn4) {
                throw GeneralSecurityException("Parsing KmsEnvelopeAeadKeyFormat failed: ", e)
            }
        }

        @JvmStatic
        fun createJob(): bu1 {
            // Each call returns a new bu1 constructed with null.
            return bu1(null)
        }

        @JvmStatic
        fun selectNonEmpty(value: qb3): qb3 {
            // b() is called on the content before its count w is read. The method returns value
            // when w > 0 and the shared qb3.b otherwise.
            val content = value.a
            content.b()
            return if (content.w > 0) value else qb3.b
        }

        /** Names of the given codecs, falling back to "codec#<type>" when no name is known. */
        @JvmStatic
        fun codecNames(configs: List<*>?): List<String> {
            // Null and empty lists both give an empty list. Each name lookup and type lookup runs
            // in runCatching, so a config that throws still gets a label. A blank or failed name
            // with type 3 gives "codec#3", and both lookups failing gives "codec#-1".
            if (configs != null && !configs.isEmpty()) {
                @Suppress("UNCHECKED_CAST")
                return (configs as List<BluetoothCodecConfig>).map { config ->
                    runCatching { extractCodecName(config) }.getOrNull()?.takeUnless { it.isBlank() }
                        ?: "codec#${runCatching { extractCodecType(config) }.getOrNull() ?: -1}"
                }
            }
            return emptyList()
        }

        /** Walks [path] depth-first, yielding every visited path to [scope]. */
        @JvmStatic
        suspend fun collectRecursively(
            scope: q93,
            fileSystem: j51,
            stack: qd,
            path: po2,
            followSymlinks: Boolean,
            postorder: Boolean,
        ) {
            // Preorder emits the path before its children and postorder emits it after them;
            // exactly one of the two calls runs on a normal return.
            if (!postorder) {
                scope.d(path)
            }
            // A null listing is treated as empty, so only the path itself is emitted, with no link
            // resolution.
            val children = fileSystem.listOrNull(path) ?: emptyList()
            if (children.isNotEmpty()) {
                var symlinkPath = path
                var symlinkCount = 0
                // Follows the link chain from path by passing the current link's b() and its
                // metadata target to f.a, until a node has no target. With followSymlinks, a chain
                // node already on the stack ends the walk as a cycle via k61.g, and this return
                // also skips the postorder emit.
                while (true) {
                    if (followSymlinks && stack.contains(symlinkPath)) {
                        k61.g("symlink cycle at $path")
                        return
                    }
                    val target = fileSystem.metadata(symlinkPath).c
                    val resolved = if (target == null) null else f.a(symlinkPath.b()!!, target, false)
                    if (resolved == null) {
                        // Without followSymlinks, a path that was itself a link (count above 0) is
                        // emitted but not descended.
                        if (!followSymlinks && symlinkCount != 0) {
                            break
                        }
                        // The final chain node stays on the stack while the children of the
                        // original path are walked, and is popped in finally even if a child
                        // throws.
                        stack.addLast(symlinkPath)
                        try {
                            for (child in children) {
                                collectRecursively(scope, fileSystem, stack, child, followSymlinks, postorder)
                            }
                        } finally {
                            stack.removeLast()
                        }
                        break
                    }
                    symlinkCount++
                    symlinkPath = resolved
                }
            }
            if (postorder) {
                scope.d(path)
            }
        }

        @JvmStatic
        fun dataStoreFile(context: Context, name: String): File {
            // Uses the application context, so any Context resolves to the same datastore/<name>
            // file under filesDir.
            return File(context.applicationContext.filesDir, "datastore/$name")
        }

        @JvmStatic
        fun ensureActive(context: nd0) {
            // Throws the Job's cancellation exception once the Job is inactive. A context with no
            // Job passes.
            val job = context.get(mp3.d) as zt1?
            if (job != null && !job.isActive) {
                throw job.getCancellationException()
            }
        }

        @JvmStatic
        fun writeText(sn: sn3, value: String) {
            // use closes the statement from sn.f even when J() throws.
            sn.f(value).use { statement -> statement.J() }
        }

        @JvmStatic
        fun describeCodecConfig(config: BluetoothCodecConfig?): String {
            if (config == null) {
                return "<no-codec>"
            }
            // Every field read below is wrapped in runCatching with a "?" or 0L default, so one
            // unreadable field never aborts the summary.
            var name = runCatching { extractCodecName(config) }.getOrNull() ?: ""
            if (name.isBlank()) {
                val type = runCatching { extractCodecType(config) }.getOrNull()
                name = "codec#${type ?: -1}"
            }
            val sampleRate = runCatching { CodecUtils.getSampleRateName(config.sampleRate) }.getOrDefault("?")
            val bitsPerSample = runCatching { CodecUtils.getBitsPerSampleName(config.bitsPerSample) }.getOrDefault("?")
            val channelMode = runCatching { CodecUtils.getChannelModeName(config.channelMode) }.getOrDefault("?")
            val codecSpecific1 = runCatching { config.codecSpecific1 }.getOrDefault(0L)
            // Locale.ROOT keeps the uppercase mapping independent of the device locale.
            val upperName = name.uppercase(Locale.ROOT)
            // LDAC is tested first, so a name containing both LDAC and LHDC uses the LDAC number.
            // For example, "SBC" with cs1 0 ends in "cs1=Default(0)", and with cs1 7 in
            // "cs1=raw(7)".
            val quality = if (upperName.contains("LDAC", false)) {
                CodecUtils.getLdacQualityNumber(codecSpecific1)
            } else if (!upperName.contains("LHDC", false) && !upperName.contains("LLAC", false)) {
                if (codecSpecific1 == 0L) "Default" else "raw"
            } else {
                CodecUtils.getLhdcQualityName(codecSpecific1)
            }
            return "$name sr=$sampleRate bps=$bitsPerSample cm=$channelMode cs1=$quality($codecSpecific1)"
        }

        @JvmStatic
        fun describeCodecStatus(status: BluetoothCodecStatus?): String {
            if (status == null) {
                return "<no-status>"
            }
            val compat = BluetoothCodecStatusCompat
            val current = describeCodecConfig(compat.getCodecConfig(status))
            val selectable = codecNames(compat.getCodecsSelectableCapabilities(status))
            val local = codecNames(compat.getCodecsLocalCapabilities(status))
            // A null capability list shows as 0[], because codecNames maps null to an empty list.
            return "current=[$current] selectable=${selectable.size}[${selectable.joinToString()}] local=${local.size}[${local.joinToString()}]"
        }

        @JvmStatic
        fun getFirestore(): FirebaseFirestore {
            // b61.d().b is asked for the b81 component, which y95.i is given along with a message;
            // the !! below throws if the component is still null.
            val firestoreComponent = b61.d().b(b81::class.java) as b81?
            y95.i(firestoreComponent, "Firestore component is not present.")
            // The lookup and the creation both run while synchronized on the component, so
            // concurrent first calls create and cache only one instance under "(default)".
            return synchronized(firestoreComponent!!) {
                firestoreComponent.a.get("(default)") as FirebaseFirestore?
                    ?: FirebaseFirestore.b(
                        firestoreComponent.c,
                        firestoreComponent.b,
                        firestoreComponent.d,
                        firestoreComponent.e,
                        firestoreComponent.f
                    ).also { firestoreComponent.a.put("(default)", it) }
            }
        }

        @JvmStatic
        fun requireJob(context: nd0): zt1? {
            // Returns the Job when one is present. Otherwise b3.f is called with the context and a
            // message, and null is returned.
            val job = context.get(mp3.d) as zt1?
            if (job != null) {
                return job
            }
            b3.f(context, "Current context doesn't contain Job in it: ")
            return null
        }

        @JvmStatic
        fun attachCompletionHandler(job: zt1, onCancelling: Boolean, handler: cu1): gt0 {
            // mu1 jobs take the handler directly through E. Other jobs receive handler.l() and
            // handler::invoke through invokeOnCompletion. onCancelling is passed in both cases.
            if (job is mu1) {
                return job.E(onCancelling, handler)
            }
            return job.invokeOnCompletion(handler.l(), onCancelling, handler::invoke)
        }
    }

    /**
     * Tries e34.b first. A NoSuchMethodError clears the shared useNativeAlpha, and this call and
     * every later one then set View.alpha directly.
     */
    open fun setViewAlpha(view: View, alpha: Float) {
        if (useNativeAlpha) {
            try {
                e34.b(view, alpha)
                return
            } catch (noSuchMethodError: NoSuchMethodError) {
                useNativeAlpha = false
            }
        }
        view.alpha = alpha
    }

    fun getSingleGroup(): n11 {
        val groups = getGroups()
        // vp4.z receives a %s template, the groups and the condition that getGroups() is non-null
        // with exactly one element. The first element is then cast to n11.
        vp4.z(groups, "%s does not have exactly one group", groups != null && groups.size == 1)
        return groups!![0] as n11
    }

    open fun getViewAlpha(view: View): Float {
        if (useNativeAlpha) {
            try {
                // Reads through e34.a until it throws NoSuchMethodError, and uses the same shared
                // flag as setViewAlpha.
                return e34.a(view)
            } catch (noSuchMethodError: NoSuchMethodError) {
                useNativeAlpha = false
            }
        }
        return view.alpha
    }

    abstract fun getCodecKind(): Int

    abstract fun resetCodec()

    abstract fun stopCodec()

    abstract fun applyConfig(config: h22)

    abstract fun setGroups(list: List<*>?)

    /**
     * getSingleGroup relies on this: it needs the returned list to be non-null and to hold a
     * single n11 element.
     */
    abstract fun getGroups(): List<*>?

    abstract fun getFunctionGroup(): fg?

    abstract fun copyCodec(): CompatUtils

    abstract fun getValue(): Any?

    abstract fun setNamedInt(port: Int, name: String)

    abstract fun reportFormatted(code: Int, message: String, vararg details: Any?)
}
