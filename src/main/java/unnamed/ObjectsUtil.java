/*
 * Static pass-throughs to Kotlin intrinsics, Kotlin's toList, Hilt's application entry point
 * lookup and the app's usage-access check. Several method names lead to the same underlying call.
 */
package unnamed;

import android.content.Context;
import dagger.hilt.android.EntryPointAccessors;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Kotlin intrinsics and small library helpers used by compiled Kotlin code. */
public final class ObjectsUtil {
    private ObjectsUtil() {
    }

    /**
     * areEqual, equal and isEqual all use Intrinsics.areEqual. It treats two nulls as equal and
     * otherwise calls equals on the first argument.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Throws in every case, exactly as throwUninitialized does. No value is taken or checked.
     */
    public static void requireNotNull(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Throws a NullPointerException when the value is null. Otherwise it returns the value
     * unchanged.
     */
    public static <T> T checkNotNull(T value) {
        Intrinsics.checkNotNull(value);
        return value;
    }

    /**
     * Kotlin's toList builds a new read-only list in iteration order. Empty input gives an empty
     * list.
     */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    /**
     * getEntryPoint and getService make the same lookup in the application's Hilt component.
     */
    public static <T> T getEntryPoint(Context context, Class<T> entryPoint) {
        return EntryPointAccessors.fromApplication(context, entryPoint);
    }

    public static <T> T getService(Context context, Class<T> entryPoint) {
        return EntryPointAccessors.fromApplication(context, entryPoint);
    }

    /** Usage access, which the app-specific switching needs (Settings > Usage access). */
    public static boolean hasUsageStatsPermission(Context context) {
        return UsagePermissions.hasUsageAccess(context);
    }
}
