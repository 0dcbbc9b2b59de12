package unnamed

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import java.lang.reflect.Method

/**
 * One class serves many unrelated interfaces; kind chooses the behaviour in createResource,
 * toString and provideSummary, and every other member ignores it. The library kinds' members
 * stand in MiscAdapter.kt (the first commit's file, left out); what the app itself uses stays here.
 */
class MiscAdapter(@JvmField val kind: Int) {
    companion object {
        @JvmField var appContext: Context? = null

        /**
         * This is the cache for resolveGroupMethods: the profile class whose methods are held
         * below, null until the first lookup.
         */
        @Volatile @JvmField var profileClass: Class<*>? = null
        @Volatile @JvmField var groupLeadDeviceMethod: Method? = null
        @Volatile @JvmField var groupIdMethod: Method? = null
    }

    /**
     * The tag is saved before the locale is applied and the activity recreated.
     */
    suspend fun applyLanguageAndRecreate(activity: Activity, tag: String) {
        AppPreferences.lang.write(tag)
        val applicationContext = activity.applicationContext
        LocaleHelper.applyLocale(applicationContext, null)
        activity.recreate()
    }

    /** Looks up the hidden group methods once per profile class. */
    fun resolveGroupMethods(profile: BluetoothProfile) {
        synchronized(Companion) {
        // The lookup is skipped when this profile class was already resolved.
        val cls: Class<*> = profile.javaClass
        if (profileClass == cls) {
            return
        }

        // A method that is absent or inaccessible is stored as null rather than failing.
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

        // Set last, so a matching class means both lookups for it have already run.
        profileClass = cls
        }
    }
}
