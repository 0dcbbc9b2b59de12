package unnamed

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import timber.log.Timber
import kotlin.coroutines.Continuation

/**
 * The apps-specific switch, launched by [AutoSwitchCallback] for each new foreground package
 * (kind 1 of the first commit's four blocks; kinds 0, 2 and 3, which nothing creates, are in
 * CoroutineStateMachine2.kt (the first commit's file, left out)).
 */
class CoroutineStateMachine2(
    private val service: AutoSwitchService,
    private val argument: String?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        invokeAutoSwitch()
    }

    /**
     * Applies the codec profile of the rule for this package on the connected device. Without a
     * rule, it releases the last app and reverts to the device's fallback profile.
     */
    private suspend fun invokeAutoSwitch() {
        val deviceSettings = AppPreferences.INSTANCE.deviceSettings().first()
        var settings: DeviceCodecSettings? = null
        for (candidate in deviceSettings) {
            val address = candidate.mac
            // Only settings whose address equals the connected device's address are
            // used; no match ends the block with nothing changed.
            val desiredDevice = service.repository.connectedDevice()
            if (address == desiredDevice?.address) {
                settings = candidate
                break
            }
        }
        if (settings == null) {
            return
        }
        val packageName = argument
        var match: AppFlagPair? = null
        for (candidate in settings.appsSpecificSettings) {
            if (candidate.packageName == packageName) {
                match = candidate
                break
            }
        }
        // On the no-rule path, both fallbackProfile and activeRule must be non-null,
        // or the block ends without reverting.
        if (match == null) {
            // No rule for this app: go back to the device's fallback profile after the delay.
            val fallback = settings.appsFallbackProfile ?: return
            val lastRule = service.activeRule ?: return
            delay(AppPreferences.INSTANCE.appsExecutionDelay().first().toLong())
            // The last app is released before activeRule is cleared and the fallback is
            // applied.
            service.queryForegroundApp(lastRule.packageName)
            service.activeRule = null
            // activeRule is cleared either way. The fallback is reapplied only when its
            // name differs from the profile the last rule set, e.g. fallback "AAC" after a
            // rule profile "AAC" is skipped.
            if (fallback.name != lastRule.profileName) {
                Timber.tag("SVC/AutoSwitch").d("Reverting to fallback profile: %s", fallback.name)
                service.repository.changeProfileChecked(fallback)
            }
            return
        }
        val rule: AppFlagPair = match
        var profile: ProfileCodecSettings? = null
        for (candidate in AppPreferences.INSTANCE.profiles().first()) {
            if (candidate.name == rule.profileName) {
                profile = candidate
                break
            }
        }
        // Ends without reapplying when the same package and profile are already
        // active.
        if (profile == null || service.activeRule == AppFlagPair(rule.packageName, profile.name)) {
            return
        }
        // Only delayed rules wait for the switch delay; the others apply at once.
        if (rule.option) {
            delay(AppPreferences.INSTANCE.appsExecutionDelay().first().toLong())
        }
        // activeRule is recorded only after the profile is applied, so the duplicate check
        // above and the fallback path see what was actually set.
        service.repository.changeProfileChecked(profile)
        service.activeRule = AppFlagPair(rule.packageName, profile.name)
    }
}
