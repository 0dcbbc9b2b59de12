/*
 * One class implements many small strategies; kind selects the behaviour only where a method
 * switches on it, as in status-code parsing, encoding names and JSON number or point reading. The
 * other instance methods ignore kind, letting any instance act as an empty tree node, a
 * session-config file serializer, a pass-through string converter or a byte copier. Static helpers
 * build ByteData from raw, hex, base64 or UTF-8 input and merge protobuf unknown fields, among
 * other small tasks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class DataCodec implements FileSerializer, InstanceFactory, TreeNode, JsonValueParser, ByteCopier, MessageEncoding, ObjectStringConverter, ByteSerializer {
    /**
     * Read only by serialize, deserialize, getEncodingName and parseJson; every other instance
     * method behaves the same for all kinds.
     */
    public final int kind;
    public static final DataCodec IDENTITY_CODEC = new DataCodec(1);
    public static final DataCodec GZIP_CODEC = new DataCodec(2);
    public static final DataCodec STRING_CODEC = new DataCodec(3);
    public static final DataCodec BYTE_CODEC = new DataCodec(4);
    public static final DataCodec INT_CODEC = new DataCodec(5);
    public static final DataCodec FLOAT_CODEC = new DataCodec(6);
    public static final DataCodec BOOL_CODEC = new DataCodec(7);
    public static final SessionConfigData EMPTY_SESSION_CONFIG = new SessionConfigData(null, null, null, null, null);
    public static final DataCodec LONG_CODEC = new DataCodec(8);
    public static final DataCodec POINT_CODEC = new DataCodec(9);
    public static final DataCodec NULL_CODEC = new DataCodec(11);

    public DataCodec(int kind) {
        this.kind = kind;
    }

    @Override
    public TreeNode copy(int flags, ValueNode left, ValueNode right) {
        return this;
    }

    @Override
    public String convertToString(Object value) {
        return (String) value;
    }

    /**
     * Kind 24 passes a byte array through unchanged; any other kind casts the argument to Integer
     * and then throws UnsupportedOperationException.
     */
    @Override
    public byte[] serialize(Object obj) {
        switch (this.kind) {
            case 24:
                return (byte[]) obj;
            default:
                Integer code = (Integer) obj;
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object getDefaultValue() {
        return EMPTY_SESSION_CONFIG;
    }

    @Override
    public TreeNode getLeft() {
        return this;
    }

    /**
     * Inserting into this empty node gives a new RedValueNode holding key and value, with
     * INT_CODEC in both child slots.
     */
    @Override
    public TreeNode insert(Object key, Object value, Comparator comparator) {
        return new RedValueNode(key, value, INT_CODEC, INT_CODEC);
    }

    @Override
    public boolean isRed() {
        return false;
    }

    /**
     * Writes the configs as UTF-8 JSON to the wrapped FileOutputStream; any failure is rethrown
     * unchanged.
     */
    @Override
    public void writeTo(Object obj, FileOutputWrapper output) {
        try {
            SessionConfigData configs = (SessionConfigData) obj;
            byte[] bytes = JsonSerializer.DEFAULT.encode((DataSerializer) SessionConfigData.Companion.serializer(), configs).getBytes(TextCharsets.UTF_8);
            bytes.getClass();
            ((FileOutputStream) output.stream).write(bytes);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Kind 1 names the identity encoding; every other kind reports gzip.
     */
    public String getEncodingName() {
        switch (this.kind) {
            case 1:
                return "identity";
            default:
                return "gzip";
        }
    }

    @Override
    public Object getKey() {
        return null;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public TreeNode getRight() {
        return this;
    }

    /**
     * Kind 24 returns the bytes as they are. Other kinds read the first three bytes as ASCII
     * digits, so the bytes of "404" give 4*100 + 0*10 + 4 = 404; later bytes are ignored, and
     * fewer than three raise NumberFormatException.
     */
    @Override
    public Object deserialize(byte[] bytes) {
        switch (this.kind) {
            case 24:
                return bytes;
            default:
                if (bytes.length < 3) {
                    throw new NumberFormatException("Malformed status code ".concat(new String(bytes, HeaderCharsets.DEFAULT)));
                }
                int hundreds = (bytes[0] - 48) * 100;
                int tens = (bytes[1] - 48) * 10 + hundreds;
                return bytes[2] - 48 + tens;
        }
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public TreeNode remove(Object key, Comparator comparator) {
        return this;
    }

    @Override
    public Object create(DependencyContainer container) {
        Object executor = container.resolve(new QualifiedKey(ExecutorQualifier.class, Executor.class));
        executor.getClass();
        return CoroutineLauncher.fromExecutor((Executor) executor);
    }

    @Override
    public int copyInto(ByteSink sink, int length, Object obj, int offset) {
        byte[] bytes = (byte[]) obj;
        sink.write(bytes, offset, length);
        return offset + length;
    }

    @Override
    public Object readFrom(FileInputStream fileInputStream) {
        try {
            try {
                JsonSerializer serializer = JsonSerializer.DEFAULT;
                byte[] bytes = StreamUtils.readFully(fileInputStream);
                String json = new String(bytes, TextCharsets.UTF_8);
                SerializerRegistry module = serializer.module;
                return (SessionConfigData) serializer.decode((DataSerializer) SessionConfigData.Companion.serializer(), json);
            } catch (Exception e) {
                // Any Exception from reading or decoding is wrapped in DataCorruptionException
                // with its cause.
                throw new DataCorruptionException("Cannot parse session configs", e);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public TreeNode getMin() {
        return this;
    }

    @Override
    public TreeNode getMax() {
        return this;
    }

    /**
     * Kind 4 reads one float and returns it scaled and rounded as an Integer, e.g. 2.4 at scale 2
     * gives round(4.8) = 5. Other kinds read a PointF whose coordinates are multiplied by scale.
     */
    @Override
    public Object parseJson(JsonTokenReader reader, float scale) {
        switch (this.kind) {
            case 4:
                return Integer.valueOf(Math.round(JsonUtils.readFloat(reader) * scale));
            default:
                int token = reader.peek();
                PointF point;
                if (token == 1) {
                    point = JsonUtils.readPoint(reader, scale);
                } else if (token == 3) {
                    point = JsonUtils.readPoint(reader, scale);
                } else if (token == 7) {
                    // Token code 7 reads x then y, then skips any values left after them.
                    point = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                } else {
                    // Any other token is reported through CoroutineErrors.error; null is returned
                    // if that call returns.
                    CoroutineErrors.error("Cannot convert json to point. Next token is ".concat(JsonTokens.tokenName(token)));
                    point = null;
                }
                return point;
        }
    }

    @Override
    public Object parse(String str) {
        return str;
    }

    @Override
    public int size() {
        return 0;
    }

    /**
     * Queues a removal for every key present now in one editor; apply commits them together and
     * writes to disk asynchronously.
     */
    public static void clearAll(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : sharedPreferences.getAll().keySet()) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static ByteData copyOf(byte... bytes) {
        bytes.getClass();
        return new ByteData(Arrays.copyOf(bytes, bytes.length));
    }

    /**
     * Returns the message's own mutable UnknownFields, first swapping the shared DEFAULT instance
     * for a new one so that writes never land in DEFAULT.
     */
    public static UnknownFields getUnknownFields(Object message) {
        MessageBase base = (MessageBase) message;
        UnknownFields unknownFields = base.unknownFields;
        if (unknownFields == UnknownFields.DEFAULT) {
            unknownFields = UnknownFields.newInstance();
            base.unknownFields = unknownFields;
        }
        return unknownFields;
    }

    /**
     * Reads one unknown protobuf field whose tag the reader has just read and stores it under a
     * tag rebuilt from field number and wire type. Returns false when an end-group tag closes a
     * nested group or on error; depth counts enclosing groups.
     */
    public static boolean mergeField(int depth, Reader reader, Object fields) throws IOException {
        CodedInput input = (CodedInput) reader.input;
        int tag = reader.tag;
        // A tag packs number << 3 | type, so tag 26 is field 3 with wire type 2.
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        switch (wireType) {
            case 0:
                reader.requireWireType(0);
                long varint = input.readVarint64();
                ((UnknownFields) fields).storeField(fieldNumber << 3, Long.valueOf(varint));
                return true;
            case 1:
                reader.requireWireType(1);
                long fixed64 = input.readFixed64();
                ((UnknownFields) fields).storeField((fieldNumber << 3) | 1, Long.valueOf(fixed64));
                return true;
            case 2:
                ByteString2 bytes = reader.readBytes();
                ((UnknownFields) fields).storeField((fieldNumber << 3) | 2, bytes);
                return true;
            // Start of a group: fields are read recursively into a new UnknownFields until a
            // nested call meets an end-group tag or nextField returns Integer.MAX_VALUE.
            case 3:
                UnknownFields group = UnknownFields.newInstance();
                int groupTag = fieldNumber << 3;
                int nextDepth = depth + 1;
                // Nesting past 99 levels is refused, bounding the recursion.
                if (nextDepth < 100) {
                    while (reader.nextField() != Integer.MAX_VALUE && mergeField(nextDepth, reader, group)) {
                    }
                    // The tag that stopped the loop must be the end-group tag for this same field
                    // number, groupTag | 4.
                    if ((groupTag | 4) != reader.tag) {
                        ProtocolErrors.raise("Protocol message end-group tag did not match expected tag.");
                        return false;
                    }
                    if (group.isMutable) {
                        group.isMutable = false;
                    }
                    ((UnknownFields) fields).storeField(groupTag | 3, group);
                    return true;
                }
                ProtocolErrors.raise("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                return false;
            // An end-group tag inside a group returns false to stop the caller's loop; at depth 0
            // there is no open group, so it is an error.
            case 4:
                if (depth != 0) {
                    return false;
                }
                ProtocolErrors.raise("Protocol message end-group tag did not match expected tag.");
                return false;
            case 5:
                reader.requireWireType(5);
                int fixed32 = input.readFixed32();
                ((UnknownFields) fields).storeField((fieldNumber << 3) | 5, Integer.valueOf(fixed32));
                return true;
            default:
                TransitionEvent.reportUnknownWireType();
                return false;
        }
    }

    public static ByteData wrapBytes(byte[] bytes) {
        ByteData empty = ByteData.EMPTY;
        int length = bytes.length;
        AnimationBase.checkRange(bytes.length, 0L, length);
        return new ByteData(CollectionUtils.copyOfRange(bytes, 0, length));
    }

    public static SharedPreferences openSessionPrefs(Context context, String name) {
        return context.getSharedPreferences("com.google.firebase.auth.internal.browserSignInSessionStore." + name, 0);
    }

    /**
     * Throws the given Throwable as it is; the unchecked generic cast lets checked exceptions pass
     * without being declared or wrapped, and the return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builds a back-stack entry whose id is a fresh random UUID string; destination and
     * lifecycleState must be non-null.
     */
    public static BackStackEntry createSession(ActivityDependencies dependencies, Destination destination, Bundle bundle, LifecycleState lifecycleState, ReaderCallback callback) {
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        destination.getClass();
        lifecycleState.getClass();
        return new BackStackEntry(dependencies, destination, bundle, lifecycleState, callback, uuid, null);
    }

    /**
     * Decodes base64 in either the standard or URL-safe alphabet, skipping whitespace; returns
     * null on any other character or a dangling single character.
     */
    public static ByteData decodeBase64(String str) {
        str.getClass();
        byte[] alphabet = Base64Alphabet.ALPHABET;
        int length = str.length();
        // Trailing '=' padding and whitespace are trimmed first, so an '=' anywhere else makes the
        // decode fail.
        while (length > 0) {
            char charAt = str.charAt(length - 1);
            if (charAt != '=' && charAt != '\n' && charAt != '\r' && charAt != ' ' && charAt != '\t') {
                break;
            }
            length--;
        }
        // Upper bound on output size, e.g. 8 characters give 48 bits and 6 bytes; inner whitespace
        // can make it too large.
        int outLength = (int) ((length * 6L) / 8L);
        byte[] out = new byte[outLength];
        int index = 0;
        int count = 0;
        int word = 0;
        int outIndex = 0;
        while (index < length) {
            char charAt = str.charAt(index);
            int bits;
            // Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51 ('a' minus 'G' is 26) and '0'-'9' to 52-61
            // ('0' plus 4 is 52).
            if (65 <= charAt && charAt < 91) {
                bits = charAt - 'A';
            } else if (97 <= charAt && charAt < 123) {
                bits = charAt - 'G';
            } else if (48 <= charAt && charAt < 58) {
                bits = charAt + 4;
            } else if (charAt == '+' || charAt == '-') {
                bits = 62;
            } else if (charAt == '/' || charAt == '_') {
                bits = 63;
            } else if (charAt == '\n' || charAt == '\r' || charAt == ' ' || charAt == '\t') {
                // Whitespace inside the input is skipped.
                index++;
                continue;
            } else {
                return null;
            }
            word = (word << 6) | bits;
            count++;
            if (count % 4 == 0) {
                out[outIndex++] = (byte) (word >> 16);
                out[outIndex++] = (byte) (word >> 8);
                out[outIndex++] = (byte) word;
            }
            index++;
        }
        // Leftover characters: one leaves only 6 bits, too few for a byte, so null; two give 12
        // bits and one byte; three give 18 bits and two bytes, dropping the padding bits.
        int remainder = count % 4;
        if (remainder == 1) {
            return null;
        }
        if (remainder == 2) {
            out[outIndex++] = (byte) ((word << 12) >> 16);
        } else if (remainder == 3) {
            int shifted = word << 6;
            out[outIndex++] = (byte) (shifted >> 16);
            out[outIndex++] = (byte) (shifted >> 8);
        }
        if (outIndex != out.length) {
            out = Arrays.copyOf(out, outIndex);
        }
        return new ByteData(out);
    }

    /**
     * Decodes an even-length hex string two characters per byte; an odd length is reported through
     * TransitionEvent.report and yields null.
     */
    public static ByteData decodeHex(String str) {
        if (str.length() % 2 == 0) {
            byte[] bytes = new byte[str.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                int pos = i * 2;
                int hexDigitValue = ViewFinder.hexDigitValue(str.charAt(pos)) << 4;
                // The first character of each pair is the high nibble, e.g. digit values 3 and 15
                // give (3 << 4) + 15 = 63.
                bytes[i] = (byte) (ViewFinder.hexDigitValue(str.charAt(pos + 1)) + hexDigitValue);
            }
            return new ByteData(bytes);
        }
        TransitionEvent.report("Unexpected hex string: ".concat(str));
        return null;
    }

    public static ByteData fromUtf8(String str) {
        str.getClass();
        byte[] bytes = str.getBytes(TextCharsets.UTF_8);
        bytes.getClass();
        ByteData data = new ByteData(bytes);
        data.utf8 = str;
        return data;
    }

    /**
     * Backoff starts at 1,000,000,000 ns (1 s) and is capped at 120,000,000,000 ns (120 s), with
     * multiplier 1.6 and jitter 0.2.
     */
    public static ExponentialBackoff createBackoffConfig() {
        ExponentialBackoff backoff = new ExponentialBackoff();
        backoff.random = new Random();
        backoff.maxBackoffNanos = 120000000000L;
        backoff.multiplier = 1.6d;
        backoff.jitter = 0.2d;
        backoff.initialBackoffNanos = 1000000000L;
        return backoff;
    }
}
