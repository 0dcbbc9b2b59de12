/*
 * Bundles many small interface implementations into one class, and the instance field kind chooses
 * between variants in a few methods. Shared instances live in the companion object. The largest
 * path turns a preferences map into a proto message and parses it back, and createDataStore wires
 * such a serializer into a file-backed store. Other roles convert timeouts between nanoseconds and
 * a short number-plus-unit string, create and shut down cached thread pools, trim deep stack
 * traces, parse colours from JSON and summarise preferences. The companion also merges unknown
 * protobuf fields recursively and caches reflected Bluetooth group methods, which the synchronized
 * resolveGroupMethods writes.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.jaltelin.bluetooth_codec_converter.R
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentRegistrar
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.file.Files
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.logging.Logger

/**
 * kind is fixed at construction; createResource and toString branch on 23, provideSummary branches
 * on 19, and every other value takes the default branch.
 */
class MiscAdapter(@JvmField val kind: Int) : ByteArrayCopier, TimeoutMarshaller, MenuCallback, StoreSerializer,
    LogStore, SharedResource, StackTraceTrimmer, SuccessContinuation<Void?, Boolean>, ComponentCreator,
    BufferSink, JsonValueParser, TimingRecorder {
    companion object {
        @JvmField val KIND_1 = MiscAdapter(1)
        @JvmField val KIND_2 = MiscAdapter(2)
        @JvmField val KIND_4 = MiscAdapter(4)
        @JvmField val KIND_5 = MiscAdapter(5)
        @JvmField val KIND_6 = MiscAdapter(6)
        @JvmField val KIND_7 = MiscAdapter(7)
        @JvmField val KIND_8 = MiscAdapter(8)
        @JvmField val KIND_9 = MiscAdapter(9)
        @JvmField var primary: MiscAdapter? = null
        @JvmField var appContext: Context? = null
        @JvmField var secondary: MiscAdapter? = null

        /**
         * profileClass records which class the two method fields were resolved from. Volatile
         * makes writes made under resolveGroupMethods' lock visible to any thread that reads these
         * fields without taking the lock.
         */
        @Volatile @JvmField var profileClass: Class<*>? = null
        @Volatile @JvmField var groupLeadDeviceMethod: Method? = null
        @Volatile @JvmField var groupIdMethod: Method? = null

        /**
         * Builds the store with one init task that holds an empty migration list. The two paths
         * differ only in the coordinator producer handed to FileStore.
         */
        @JvmStatic
        fun createDataStore(
            serializer: StoreSerializer,
            recovery: CorruptionRecovery,
            scope: StoreScope,
            produceFile: FileProducer
        ): StoreImpl {
            val migrations = EmptyItems.INSTANCE
            // loadLibrary throws UnsatisfiedLinkError when the native library is absent and
            // SecurityException when loading is refused. Both are treated as not loaded, so store
            // creation still goes ahead.
            val nativeCounterLoaded = try {
                System.loadLibrary("datastore_shared_counter")
                true
            } catch (e: UnsatisfiedLinkError) {
                false
            } catch (e: SecurityException) {
                false
            }
            // Without the native shared counter, the fallback coordinator producer is used.
            if (!nativeCounterLoaded) {
                val storage = FileStore(serializer, FallbackProducer(9), produceFile)
                val initTasks = CollectionUtils.listOf(InitTask(17, null, migrations))
                return StoreImpl(storage, initTasks, recovery, scope)
            }
            // With the library loaded, ScopedProducer is given the same scope the store itself
            // receives.
            return StoreImpl(
                FileStore(serializer, ScopedProducer(scope, 24), produceFile),
                CollectionUtils.listOf(InitTask(17, null, migrations)),
                recovery,
                scope
            )
        }

        /**
         * A malformed URL or a failed connect surfaces as IOException, since MalformedURLException
         * is a subclass of it. A URL whose scheme does not yield an HttpURLConnection, such as
         * file:, fails the cast with ClassCastException.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun openGet(s: String): ConnectionResponse {
            val connection = URL(s).openConnection() as HttpURLConnection
            connection.setRequestMethod("GET")
            connection.connect()
            return ConnectionResponse(connection)
        }

        /**
         * Makes sure the file's parent directory exists before the file is used. A file without a
         * parent returns at once.
         */
        @JvmStatic
        fun prepareParentDirectory(file: File) {
            var parentFile = file.parentFile
            parentFile ?: return
            val str = "firebaseSessions"
            // A plain file named firebaseSessions in the directory's place is deleted first; only
            // when that delete fails does it report through ErrorHelper.failFor and stop. A plain
            // file with any other name stays, and createDirectories then throws
            // FileAlreadyExistsException, which is wrapped below.
            if (parentFile.exists() && !parentFile.isDirectory && parentFile.name == str && !parentFile.delete()) {
                ErrorHelper.failFor(parentFile, "Failed to delete conflicting file: ")
                return
            }
            // If the directory already exists, there is nothing to do.
            if (parentFile.isDirectory) {
                return
            }
            // createDirectories also creates any missing ancestors. Any failure is rethrown as
            // IOException naming the directory, with the original exception as cause.
            try {
                Files.createDirectories(parentFile.toPath())
            } catch (e: Exception) {
                throw IOException("Failed to create directory: $parentFile", e)
            }
        }

        /**
         * Reads one unknown field into [target]; returns false when an end-group tag closes the current group.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun mergeUnknownField(depth: Int, reader: FieldReader, target: Any?): Boolean {
            // A tag carries the field number above its low three bits and the wire type in them;
            // for example, tag 42 = 5 shl 3 or 2, which is field 5, length-delimited. Each value
            // is stored under a tag rebuilt from the field number and its wire type.
            val tag = reader.lastTag
            val input = reader.input as CodedInput
            val fieldNumber = tag ushr 3
            when (tag and 7) {
                0 -> {
                    reader.requireWireType(0)
                    val value = input.readVarint64()
                    (target as UnknownFields).store(fieldNumber shl 3, value)
                    return true
                }

                1 -> {
                    reader.requireWireType(1)
                    val value = input.readFixed64()
                    (target as UnknownFields).store(fieldNumber shl 3 or 1, value)
                    return true
                }

                2 -> {
                    val bytes = reader.readBytes()
                    (target as UnknownFields).store(fieldNumber shl 3 or 2, bytes)
                    return true
                }

                // A start-group tag reads nested fields into a fresh set. startTag here is only
                // the shifted field number (56 for field 7), the expected end tag adds 4 (60), and
                // the stored tag adds 3 (59).
                3 -> {
                    val group = UnknownFields.newInstance()
                    val startTag = fieldNumber shl 3
                    val endTag = startTag or 4
                    val nextDepth = depth + 1
                    // Depth counts the open groups. Reaching 100 throws instead of recursing
                    // again, which bounds stack use on deeply nested input.
                    if (nextDepth >= 100) {
                        throw ProtoParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                    }
                    // The loop stops when nextTag returns Int.MAX_VALUE or when a nested call
                    // meets an end-group tag and returns false. In either case lastTag must equal
                    // this group's end tag, or parsing fails.
                    while (reader.nextTag() != Int.MAX_VALUE && mergeUnknownField(nextDepth, reader, group)) {
                    }
                    if (endTag != reader.lastTag) {
                        throw ProtoParseException("Protocol message end-group tag did not match expected tag.")
                    }
                    // The nested set is made immutable before it is stored in its parent.
                    if (group.mutable) {
                        group.mutable = false
                    }
                    (target as UnknownFields).store(startTag or 3, group)
                    return true
                }

                // An end-group at depth 0 has no open group to close, so it is an error. At any
                // deeper level, returning false hands control back to the group loop one level up.
                4 -> {
                    if (depth == 0) {
                        throw ProtoParseException("Protocol message end-group tag did not match expected tag.")
                    }
                    return false
                }

                // Same tag layout as the other cases, with the operands written in the other
                // order.
                5 -> {
                    reader.requireWireType(5)
                    val value = input.readFixed32()
                    (target as UnknownFields).store(5 or (fieldNumber shl 3), value)
                    return true
                }

                else -> throw ProtoParseException.invalidWireType()
            }
        }

        /**
         * Returns the message's own unknown-field set. It first swaps the shared DEFAULT for a
         * fresh set stored on the message, so the returned set is never DEFAULT.
         */
        @JvmStatic
        fun unknownFieldsOf(message: Any?): UnknownFields {
            val liteMessage = message as LiteMessage
            var fields = liteMessage.unknownFields
            if (fields === UnknownFields.DEFAULT) {
                fields = UnknownFields.newInstance()
                liteMessage.unknownFields = fields
            }
            return fields
        }
    }

    /**
     * Returns a new array of exactly length bytes taken from offset. arraycopy throws
     * IndexOutOfBoundsException if offset + length runs past the end of bytes, and a negative
     * length fails earlier with NegativeArraySizeException.
     */
    override fun copyRange(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        val copy = ByteArray(length)
        System.arraycopy(bytes, offset, copy, 0, length)
        return copy
    }

    /**
     * Ignores the previous task's result and completes at once with true.
     */
    @Throws(Throwable::class)
    override fun then(obj: Void?): Task<Boolean> {
        return Tasks.forResult(java.lang.Boolean.TRUE)
    }

    /** Encodes a nanosecond timeout with the finest unit that keeps it to at most eight digits. */
    override fun toAsciiString(obj: Any?): String? {
        val nanos = obj as Long
        if (nanos < 0) {
            CoroutineErrors.illegalArgument("Timeout too small")
            return null
        }
        // Each bound is 10^8 of the current unit, so the number has at most eight digits. For
        // example, 1,500,000,000 ns is not below 10^8 but is below 10^11, giving 1500000u.
        if (nanos < 100000000) {
            return nanos.toString() + "n"
        }
        if (nanos < 100000000000L) {
            return (nanos / 1000).toString() + "u"
        }
        if (nanos < 100000000000000L) {
            return (nanos / 1000000).toString() + "m"
        }
        if (nanos < 100000000000000000L) {
            return (nanos / 1000000000).toString() + "S"
        }
        // 6*10^18 ns is 10^8 minutes, which keeps the same eight-digit rule.
        if (nanos < 6000000000000000000L) {
            return (nanos / 60000000000L).toString() + "M"
        }
        // Hours cover everything else; Long.MAX_VALUE gives 2562047H.
        return (nanos / 3600000000000L).toString() + "H"
    }

    /**
     * An empty store reads as a new, empty map, built with the same flag readFrom gives its
     * returned map.
     */
    override fun defaultValue(): Any {
        return PreferenceMap(true)
    }

    /**
     * The menu, log and timing callbacks here do nothing, and logAsString always returns null.
     */
    override fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean) {}

    override fun closeLog() {}

    override fun logAsString(): String? {
        return null
    }

    /**
     * Turns each entry into a PreferenceValue keyed by the key's name, then writes the whole map
     * to sink in a single message.
     */
    override fun writeTo(prefs: Any?, sink: OutputSink) {
        val map = (prefs as PreferenceMap).asMap()
        val builder = PreferenceMapProto.newBuilder()
        for (entry in map.entries) {
            val key = entry.key as PreferenceKey
            val value = entry.value
            val name = key.name
            val protoValue: PreferenceValue
            // The type checks run in order and the first match wins. A Set becomes a string-set
            // value and a ByteArray becomes a copied byte sequence.
            if (value is Boolean) {
                val valueBuilder = PreferenceValue.newBuilder()
                val booleanValue: Boolean = value
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setBoolean(booleanValue)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is Float) {
                val valueBuilder = PreferenceValue.newBuilder()
                val floatValue = (value as Number).toFloat()
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setFloat(floatValue)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is Double) {
                val valueBuilder = PreferenceValue.newBuilder()
                val doubleValue = (value as Number).toDouble()
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setDouble(doubleValue)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is Int) {
                val valueBuilder = PreferenceValue.newBuilder()
                val intValue = (value as Number).toInt()
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setInteger(intValue)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is Long) {
                val valueBuilder = PreferenceValue.newBuilder()
                val longValue = (value as Number).toLong()
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setLong(longValue)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is String) {
                val valueBuilder = PreferenceValue.newBuilder()
                val stringValue: String = value
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setString(stringValue)
                protoValue = valueBuilder.build() as PreferenceValue
            } else if (value is Set<*>) {
                val valueBuilder = PreferenceValue.newBuilder()
                val setBuilder = StringSetProto.newBuilder()
                val set: Set<*> = value
                setBuilder.copyOnWrite()
                (setBuilder.instance as StringSetProto).addAllStrings(set)
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setStringSet(setBuilder.build() as StringSetProto)
                protoValue = valueBuilder.build() as PreferenceValue
            } else {
                // Any other type fails through illegalState, which names its class. A null value
                // instead throws NullPointerException at !! before that message is built.
                if (value !is ByteArray) {
                    CoroutineErrors.illegalState("PreferencesSerializer does not support type: " + value!!.javaClass.name)
                    return
                }
                val valueBuilder = PreferenceValue.newBuilder()
                val bytes: ByteArray = value
                val byteSequence = ByteSequence.copyFrom(bytes, 0, bytes.size)
                valueBuilder.copyOnWrite()
                (valueBuilder.instance as PreferenceValue).setBytes(byteSequence)
                protoValue = valueBuilder.build() as PreferenceValue
            }
            // put replaces any earlier entry with the same name, so the later entry wins.
            builder.copyOnWrite()
            (builder.instance as PreferenceMapProto).mutablePreferences().put(name, protoValue)
        }
        val message: SerializableMessage = builder.build() as PreferenceMapProto
        // The output buffer matches the message size but is capped at 4096 bytes; for example, a
        // 300-byte message gets 300 bytes and a 10 KB message gets 4096.
        val size = message.serializedSize(null)
        val logger: Logger = CodedOutput.logger
        val bufferSize = if (size > 4096) 4096 else size
        val output = CodedOutput(sink, bufferSize)
        message.writeTo(output)
        // Any bytes still in the buffer reach sink only through this flush.
        if (output.position > 0) {
            output.flush()
        }
    }

    /**
     * Each call creates a new cached pool. Kind 23 and all other kinds differ only in the
     * thread-name pattern.
     */
    override fun createResource(): Any {
        when (this.kind) {
            23 -> return Executors.newCachedThreadPool(ThreadFactories.named("grpc-default-executor-%d"))
            else -> return Executors.newCachedThreadPool(ThreadFactories.named("grpc-okhttp-%d"))
        }
    }

    override fun recordTiming(s: String, l: Long) {}

    /** Keeps the first and the last 512 frames of traces deeper than 1024 frames. */
    override fun trimStackTrace(stackTraceElementArr: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 frames or fewer come back as the same array, not a copy.
        if (stackTraceElementArr.size <= 1024) return stackTraceElementArr
        // For example, 3000 frames keep indices 0..511 and 2488..2999, which fills all 1024 slots
        // and leaves no null behind the cast.
        val stackTraceElementArr2 = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, 512)
        System.arraycopy(
            stackTraceElementArr,
            stackTraceElementArr.size - 512,
            stackTraceElementArr2,
            512,
            512
        )
        return stackTraceElementArr2 as Array<StackTraceElement>
    }

    /**
     * Looks up the Executor registered under ExecutorQualifier and wraps it through
     * ResultUtils.fromExecutor.
     */
    override fun createComponent(container: ComponentLookup): Any {
        val executor = container.get(QualifiedType(ExecutorQualifier::class.java, Executor::class.java))
        return ResultUtils.fromExecutor(executor as Executor)
    }

    /**
     * The limit is lowered so that put sees exactly length bytes from the current position, then
     * the original limit is put back. If position + length exceeds the capacity, limit(int) throws
     * IllegalArgumentException. The return value is always 0.
     */
    override fun writeBuffer(target: ByteWriter, length: Int, buffer: Any?, extra: Int): Int {
        val byteBuffer = buffer as ByteBuffer
        val limit = byteBuffer.limit()
        byteBuffer.limit(byteBuffer.position() + length)
        target.put(byteBuffer)
        byteBuffer.limit(limit)
        return 0
    }

    /**
     * Parses the stream and rebuilds a PreferenceMap, mapping each value case to a Kotlin type. A
     * stream that does not parse is rethrown as CorruptStoreException, with the proto error as
     * cause.
     */
    override fun readFrom(stream: FileInputStream): Any? {
        val prefsProto: PreferenceMapProto
        try {
            prefsProto = PreferenceMapProto.parseFrom(stream)
        } catch (e: ProtoException) {
            throw CorruptStoreException("Unable to parse preferences proto.", e)
        }
        val pairs = arrayOfNulls<PreferencePair>(0)
        val prefs = PreferenceMap(false)
        val pairsCopy = Arrays.copyOf(pairs, 0)
        prefs.checkNotFrozen()
        if (pairsCopy.size > 0) {
            val pair = pairsCopy[0]
            throw NullPointerException()
        }
        val map = prefsProto.preferencesMap()
        for (entry in map.entries) {
            val key = entry.key as String
            val value = entry.value as PreferenceValue
            val valueCase = value.valueCase()
            // Case 0 (no value set) maps to -1. Other cases are translated through
            // ValueCaseMapping by ordinal, and the results 1 to 8 choose boolean, float, double,
            // int, long, string, string set or bytes.
            when (if (valueCase == 0) -1 else ValueCaseMapping.map[CaseOrdinals.ordinalOf(valueCase)]) {
                -1 -> throw CorruptStoreException("Value case is null.", null)
                1 -> prefs.set(PreferenceKey(key), value.getBoolean())
                2 -> prefs.set(PreferenceKey(key), value.getFloat())
                3 -> prefs.set(PreferenceKey(key), value.getDouble())
                4 -> prefs.set(PreferenceKey(key), value.getInteger())
                5 -> prefs.set(PreferenceKey(key), value.getLong())
                6 -> prefs.set(PreferenceKey(key), value.getString())
                7 -> {
                    val prefKey = PreferenceKey(key)
                    val strings = value.getStringSet().stringsList()
                    prefs.set(prefKey, SetCollections.toSet(strings))
                }

                8 -> {
                    val prefKey = PreferenceKey(key)
                    val bytesValue = value.getBytes()
                    val size = bytesValue.size()
                    val bytes: ByteArray
                    // An empty byte value reuses the shared empty array instead of allocating a
                    // new one.
                    if (size == 0) {
                        bytes = ProtoInternal.EMPTY_BYTE_ARRAY
                    } else {
                        bytes = ByteArray(size)
                        bytesValue.copyTo(bytes, size)
                    }
                    prefs.set(prefKey, bytes)
                }

                9 -> throw CorruptStoreException("Value not set.", null)
                else -> {
                    ErrorHelper.noWhenBranchMatched()
                    return null
                }
            }
        }
        // The result wraps a LinkedHashMap copy, so it keeps the iteration order of prefs and is
        // not affected by later changes to prefs.
        val entries = prefs.asMap()
        val copy = LinkedHashMap(entries)
        return PreferenceMap(copy, true)
    }

    override fun onOpenSubMenu(menu: MenuModel?): Boolean {
        return false
    }

    /**
     * shutdown lets queued tasks finish but refuses new ones; o must be an ExecutorService, such
     * as the pool createResource returns.
     */
    override fun closeResource(o: Any?) {
        (o as ExecutorService).shutdown()
    }

    /** Colour components given in the 0..1 range are scaled to 0..255. */
    override fun parse(reader: JsonTokenReader, scale: Float): Any {
        // When peek returns 1, the numbers are read between beginArray and endArray; otherwise
        // they are read as a bare run.
        val isArray = reader.peek() == 1
        if (isArray) {
            reader.beginArray()
        }
        var red = reader.nextDouble()
        var green = reader.nextDouble()
        var blue = reader.nextDouble()
        // Alpha is optional and defaults to 1.0. For example, [0.5, 0, 1] gives argb(255, 127, 0,
        // 255).
        var alpha = if (reader.peek() == 7) reader.nextDouble() else 1.0
        if (isArray) {
            reader.endArray()
        }
        // Whether to scale is decided by red, green and blue alone. Alpha is scaled only inside
        // this branch, and only when it is also at most 1.
        if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
            red *= 255.0
            green *= 255.0
            blue *= 255.0
            if (alpha <= 1.0) {
                alpha *= 255.0
            }
        }
        return Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
    }

    /**
     * Reverses toAsciiString: the last character is the unit and the rest is the number. For
     * example, "1500000u" gives 1,500,000,000 ns. A unit with no digits, such as "S", makes
     * parseLong throw NumberFormatException.
     */
    override fun parseAsciiString(serialized: String): Any {
        Checks.checkArgument("empty timeout", serialized.length > 0)
        Checks.checkArgument("bad timeout format", serialized.length <= 9)
        val value = java.lang.Long.parseLong(serialized.substring(0, serialized.length - 1))
        val unit = serialized[serialized.length - 1]
        return when (unit) {
            'H' -> TimeUnit.HOURS.toNanos(value)
            'M' -> TimeUnit.MINUTES.toNanos(value)
            'S' -> TimeUnit.SECONDS.toNanos(value)
            'u' -> TimeUnit.MICROSECONDS.toNanos(value)
            'm' -> TimeUnit.MILLISECONDS.toNanos(value)
            'n' -> value
            else -> throw IllegalArgumentException("Invalid timeout unit: $unit")
        }
    }

    /**
     * Saves the language tag first, then reapplies the locale to the application context and
     * recreates the activity so its UI is rebuilt.
     */
    suspend fun applyLanguageAndRecreate(activity: LocaleActivity, option: LanguageOption) {
        val store = ServiceRegistry.current.settingsStore()
        val tag = option.tag
        (store as SettingsStoreImpl).saveLanguage(tag)
        val applicationContext = activity.applicationContext
        LocaleHelper.applyLocale(applicationContext, null)
        activity.recreate()
    }

    /**
     * Only kind 23 has a fixed name, and it matches that kind's thread-name prefix.
     */
    override fun toString(): String {
        when (this.kind) {
            23 -> return "grpc-default-executor"
            else -> return super.toString()
        }
    }

    /**
     * Copies each spec in order. A named spec has its factory replaced by a NamedComponentFactory
     * that wraps the original spec; an unnamed spec passes through unchanged.
     */
    fun processRegistrar(registrar: ComponentRegistrar): List<ComponentSpec> {
        val list = ArrayList<ComponentSpec>()
        for (component in registrar.components as List<ComponentSpec>) {
            var spec = component
            val name = spec.name
            if (name != null) {
                val factory = NamedComponentFactory(0, name, spec)
                spec = ComponentSpec(
                    name,
                    spec.providedInterfaces,
                    spec.dependencies,
                    spec.instantiation,
                    spec.type,
                    factory,
                    spec.publishedEvents
                )
            }
            list.add(spec)
        }
        return list
    }

    /**
     * Kind 19 treats the preference as a text field and shows its text. Every other kind treats it
     * as a list and shows the entry that matches the current value.
     */
    fun provideSummary(preference: Preference): CharSequence? {
        when (kind) {
            19 -> {
                val editTextPreference = (preference as EditTextPreference)
                return if (TextUtils.isEmpty(editTextPreference.getText())) {
                    editTextPreference.getContext().getString(R.string.not_set)
                } else {
                    editTextPreference.getText()
                }
            }

            else -> {
                val listPreference: ListPreference =
                    (preference as ListPreference)
                val charSequenceArr: Array<CharSequence>? = listPreference.entries
                var summary: CharSequence? = null
                val index: Int =
                    listPreference.findIndexOfValue(listPreference.getValue())
                // A value with no match (index -1), a null entries array or an empty entry all
                // show not_set. For example, value "b" among values ["a","b"] shows the second
                // entry.
                if (TextUtils.isEmpty(if (index >= 0 && charSequenceArr != null) charSequenceArr[index] else null)) {
                    summary = listPreference.getContext().getString(R.string.not_set)
                } else {
                    val index2: Int =
                        listPreference.findIndexOfValue(listPreference.getValue())
                    if (index2 >= 0 && charSequenceArr != null) {
                        summary = charSequenceArr[index2]
                    }
                }
                return summary
            }
        }
    }

    /** Looks up the hidden group methods once per profile class. */
    @Synchronized
    fun resolveGroupMethods(profile: BluetoothProfile) {
        val cls: Class<*> = profile.javaClass
        // Repeated calls with the same profile class return at once, while a different class
        // resolves both methods again.
        if (profileClass == cls) {
            return
        }

        // A method this class lacks is stored as null instead of failing, so either field may be
        // null after the call.
        groupIdMethod = try {
            cls.getMethod("getGroupId", BluetoothDevice::class.java)
        } catch (unused: Throwable) {
            null
        }

        groupLeadDeviceMethod = try {
            cls.getMethod(
                "getConnectedGroupLeadDevice",
                Integer.TYPE
            )
        } catch (unused: Throwable) {
            null
        }

        // profileClass is written last. A thread that sees the new class through this volatile
        // field therefore also sees both method fields resolved for it.
        profileClass = cls

    }
}
