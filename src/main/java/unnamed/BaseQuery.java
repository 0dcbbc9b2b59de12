/*
 * Provides a base type with a fixed kind, plus static helpers. The helpers build privacy-reduced
 * device descriptions for logs, wrap Kotlin range functions, read a typed Parcelable extra across
 * API levels and forward permission checks to Permission. describeDevice reads name, address, bond
 * state and type, guarding each read separately. It then passes the name through hashDeviceName
 * and the address through maskMacAddress, so a log line shows only a short digest prefix and the
 * last address octet.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Abstract base whose kind tag is fixed at construction. Also hosts static helpers for device
 * logging, ranges and permissions (the library parts that were inlined here are in
 * BaseQueryLibrary).
 */
public abstract class BaseQuery {
    public final int kind;

    public BaseQuery(int kind) {
        this.kind = kind;
    }

    public static String describeDevice(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return "dev[null]";
        }
        // Each property read may fail (e.g. missing permission); failures are wrapped and replaced by defaults.
        Object deviceName;
        try {
            deviceName = bluetoothDevice.getName();
        } catch (Throwable exception) {
            // The exception is wrapped as a Kotlin Result.Failure so the instanceof checks below
            // can detect it. If even the wrapping throws, the whole description is abandoned.
            try {
                deviceName = ResultKt.createFailure(exception);
            } catch (Throwable failure) {
                return "dev[<unreadable>]";
            }
        }
        // A failed name or address read becomes null, which the helpers render as <empty> or
        // <no-mac>. A failed bond-state or type read becomes -1. Any other error inside this
        // block, such as a failing cast, yields dev[<unreadable>].
        try {
            boolean permissionDenied = false;
            if (deviceName instanceof Result.Failure) {
                permissionDenied = true;
            }
            if (permissionDenied) {
                deviceName = null;
            }

            Object deviceMac;
            try {
                deviceMac = bluetoothDevice.getAddress();
            } catch (Throwable exception) {
                deviceMac = ResultKt.createFailure(exception);
            }
            permissionDenied = false;
            if (deviceMac instanceof Result.Failure) {
                permissionDenied = true;
            }
            if (permissionDenied) {
                deviceMac = null;
            }

            Object bondState;
            try {
                bondState = bluetoothDevice.getBondState();
            } catch (Throwable exception) {
                bondState = ResultKt.createFailure(exception);
            }
            permissionDenied = false;
            if (bondState instanceof Result.Failure) {
                permissionDenied = true;
            }
            if (permissionDenied) {
                bondState = -1;
            }

            Object deviceType;
            try {
                deviceType = bluetoothDevice.getType();
            } catch (Throwable exception) {
                deviceType = ResultKt.createFailure(exception);
            }
            permissionDenied = false;
            if (deviceType instanceof Result.Failure) {
                permissionDenied = true;
            }
            if (permissionDenied) {
                deviceType = -1;
            }
            return "dev[" + BaseQuery.hashDeviceName((String) deviceName) + "@" + BaseQuery.maskMacAddress((String) deviceMac) + " bond="
                    + ((Number) bondState).intValue() + " type=" + ((Number) deviceType).intValue() + "]";
        } catch (Throwable exception) {
            return "dev[<unreadable>]";
        }
    }

    /**
     * Splits on ':' and keeps only the sixth part, upper-cased, so aa:bb:cc:dd:ee:ff becomes
     * XX:XX:XX:XX:XX:FF. An address that does not split into exactly six parts is fully masked,
     * and a null or empty address gives <no-mac>.
     */
    public static String maskMacAddress(String address) {
        if (address == null || StringUtils.isEmpty(address)) {
            return "<no-mac>";
        } else {
            List macParts = StringUtils.split(address, new String[]{":"});
            if (macParts.size() != 6) {
                return "XX:XX:XX:XX:XX:XX";
            }
            return "XX:XX:XX:XX:XX:".concat(((String) macParts.get(5)).toUpperCase(Locale.ROOT));
        }
    }

    /**
     * Hashes the UTF-8 bytes with SHA-1 and shows the first three digest bytes as six lowercase
     * hex digits after name#. A null or empty name gives <empty>, and any exception gives name#?.
     */
    public static String hashDeviceName(String deviceName) {
        if (deviceName == null || StringUtils.isEmpty(deviceName)) {
            return "<empty>";
        }

        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] bytes = deviceName.getBytes(StandardCharsets.UTF_8);

            byte[] hash = sha1.digest(bytes);

            // Only the first three bytes of the digest are shown.
            List hashPrefix;
            // A SHA-1 digest is 20 bytes, so this branch takes the prefix. The else branch would
            // keep the whole array when it has three bytes or fewer.
            if (3 < hash.length) {
                ArrayList<Byte> hashList = new ArrayList<Byte>(3);
                int count = 0;
                for (byte currentByte : hash) {
                    hashList.add(currentByte);
                    count++;
                    if (count == 3)
                        break;
                }
                hashPrefix = hashList;
            } else {
                hashPrefix = ArraysKt.toList(hash);
            }
            // %02x formats each Byte as its unsigned two-digit value, so -1 prints as ff and 10
            // prints as 0a.
            return "name#".concat(CollectionOps.joinToString(hashPrefix, "", null, null, (Function1<Byte, CharSequence>) b -> String.format("%02x", b), 30));
        } catch (Throwable ignored) {
            return "name#?";
        }
    }

    /** Kotlin's coerceIn. */
    public static int coerceIn(int num, int minimumValue, int maximumValue) {
        // Clamps num into [minimumValue, maximumValue], e.g. (15, 0, 10) gives 10 and (-3, 0, 10)
        // gives 0. Kotlin throws IllegalArgumentException when the minimum exceeds the maximum.
        return RangesKt.coerceIn(num, minimumValue, maximumValue);
    }

    /** Kotlin's {@code start until endExclusive}, e.g. 0 until 5 gives 0..4. */
    public static IntRange intRangeUntil(int start, int endExclusive) {
        // An endExclusive at or below start gives an empty range, e.g. 5 until 5 contains nothing.
        return RangesKt.until(start, endExclusive);
    }

    /**
     * Below API 34 the untyped lookup is used, and the result is returned only if it is an
     * instance of clazz, otherwise null. From API 34 the typed overload does that filtering.
     */
    public static Object getParcelableExtraCompat(Intent intent, String key, Class clazz) {
        if (Build.VERSION.SDK_INT < 34) {
            Parcelable parcelable = intent.getParcelableExtra(key);
            return clazz.isInstance(parcelable) ? parcelable : null;
        } else {
            return intent.getParcelableExtra(key, clazz);
        }
    }

    public static final boolean hasBasicPermissions(Context context) {
        return Permission.hasBasicPermissions(context);
    }

    public static final boolean hasDumpPermission(Context context) {
        // Checks the single DUMP permission through the same all-of check used for arbitrary
        // permission arrays.
        return hasAllPermissions(context, new String[]{"android.permission.DUMP"});
    }

    public static final boolean hasConnectPermissions(Context context) {
        return Permission.hasConnectPermissions(context);
    }

    public static final boolean hasAllPermissions(Context context, String[] permissions) {
        return Permission.hasAllPermissions(context, permissions);
    }
}
