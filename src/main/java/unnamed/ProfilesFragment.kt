/*
 * Shows the saved codec profiles in a horizontal list inside a bottom sheet and lets the user
 * rename or delete them. A rename or delete first rewrites the profile list in AppSettings, then
 * rewrites every device codec settings entry that refers to the profile through an app link or its
 * intermediate profile, then launches ProfileUpdateAction with the new list. The adapter also
 * receives, for each profile name, whether a device entry defines it and how many app links use
 * it.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.jaltelin.bluetooth_codec_converter.R

class ProfilesFragment : BaseBottomSheetFragment() {
    lateinit var binding: ProfilesControlBinding
    lateinit var profileAdapter: ProfileAdapter

    /**
     * Drops the named profile from each device entry's app links and intermediate profile, and
     * writes back only if some entry lost something; an entry with three app links, one of them
     * using the name, ends with two.
     */
    private suspend fun removeProfileEntries(profileName: String) {
        val settingsFlow = AppSettings.instance.deviceCodecSettings2
        var anyChanged = false
        val updated = settingsFlow.first().map { entry ->
            val updatedApps = entry.appsSpecificSettings.filterNot { it.profileName == profileName }
            val updatedIntermediate = entry.intermediateCodecProfile?.takeIf { it.name != profileName }
            // The identity check works because takeIf returns the same object when it keeps it and
            // null when it drops it.
            val changed = updatedApps.size != entry.appsSpecificSettings.size ||
                updatedIntermediate !== entry.intermediateCodecProfile
            if (changed) anyChanged = true
            entry.withProfiles(updatedApps, updatedIntermediate)
        }
        // Returning here leaves the stored settings untouched when no entry used the name.
        if (!anyChanged) return
        settingsFlow.update(updated)
    }

    /**
     * Same pass as removal, but app links and intermediate profiles named oldName get newName
     * instead of being dropped; map runs its lambda at once, so anyChanged is settled before the
     * check below.
     */
    private suspend fun renameProfileEntries(oldName: String, newName: String) {
        val settingsFlow = AppSettings.instance.deviceCodecSettings2
        var anyChanged = false
        val updated = settingsFlow.first().map { entry ->
            val updatedApps = entry.appsSpecificSettings.map { pair ->
                if (pair.profileName == oldName) {
                    anyChanged = true
                    pair.copy(profileName = newName)
                } else pair
            }
            val updatedIntermediate = entry.intermediateCodecProfile?.let {
                if (it.name == oldName) {
                    anyChanged = true
                    it.withName(newName)
                } else it
            }
            entry.withProfiles(updatedApps, updatedIntermediate)
        }
        if (!anyChanged) return
        settingsFlow.update(updated)
    }

    /** The entry with these app links and intermediate profile; every other field is kept. */
    private fun DeviceCodecSettings.withProfiles(apps: List<AppFlagPair>, intermediate: ProfileCodecSettings?) =
        DeviceCodecSettings.copy(this, null, null, 0, 0, 0, 0L, 0L, null, null, intermediate, 0L, ArrayList(apps), null,
            0x7FFC and (2048 or 8192).inv())

    override fun onCreateLayoutView(): View {
        // onViewCreated reads binding, so it has to be assigned here first or the lateinit access
        // throws.
        binding = ProfilesControlBinding.inflate(LayoutInflater.from(requireContext()))
        return binding.root
    }

    /**
     * Merges names used as an intermediate profile by any device entry with names used by app
     * links, skipping blank names on both sides; one device defining X, two links using X and one
     * using Y gives X defined with 2 apps and Y not defined with 1 app.
     */
    fun buildProfileStates(): Map<String, ProfileState> {
        val settings = AppSettings.instance.deviceCodecSettings2.value
        val definedProfiles = settings
            .mapNotNull { it.intermediateCodecProfile?.name?.takeIf(String::isNotBlank) }
            .toHashSet()
        val usageCount = hashMapOf<String, Int>()
        settings.forEach { entry ->
            entry.appsSpecificSettings.forEach { pair ->
                if (pair.profileName.isNotBlank()) {
                    val profileName = pair.profileName
                    usageCount[profileName] = (usageCount[profileName] ?: 0) + 1
                }
            }
        }
        // The set union keeps each name once even when it is both defined and referenced.
        return (definedProfiles + usageCount.keys).associateWith { name ->
            ProfileState(
                isDefinedInSetting = name in definedProfiles,
                referencedAppsCount = usageCount[name] ?: 0
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileAdapter = ProfileAdapter(2)
        binding.rvProfiles.apply {
            adapter = profileAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        val codecSettings = AppSettings.instance.profileCodecSettings.value
        // The empty-state layout is visible only when no profile is saved.
        binding.layoutEmpty.isVisible = codecSettings.isEmpty()
        profileAdapter.states = buildProfileStates()
        profileAdapter.differ.submitList(codecSettings, null)
        profileAdapter.onRename = { profile ->
            if (profile.name.isNotBlank()) {
                lifecycleScope.launch {
                    showRenameSheet(profile)
                }
            }
        }
        profileAdapter.onDelete = { profile ->
            lifecycleScope.launch {
                deleteProfile(profile)
            }
        }
    }

    /**
     * The rename sheet: one required name field filled with the profile's name. Save renames the
     * profile to the trimmed name; an empty name or the name of another profile gets its message
     * instead, and an unchanged name does nothing.
     */
    private fun showRenameSheet(profile: ProfileCodecSettings) {
        val context = requireContext()
        val sheet = InputSheet()
        sheet.title = context.getString(R.string.dialog_profile_rename_title)
        val nameItem = TextSettingItem("name")
        nameItem.enabled = true
        nameItem.hint = context.getString(R.string.dialog_profile_name_hint)
        nameItem.text = profile.name
        nameItem.inputType = 16385
        sheet.inputs.add(nameItem)
        sheet.negativeButtonText = context.getString(R.string.dialog_btn_cancel)
        sheet.positiveButtonText = context.getString(R.string.dialog_btn_save)
        sheet.buttonMode = 2
        // The result is cast to a Bundle and read under the input item's key, name; any other
        // result type throws. The name is trimmed first, so a padded copy of an existing name
        // counts as taken.
        sheet.onResult = { result: Any? ->
            val newName = (result as Bundle).getString("name")?.trim().orEmpty()
            val message = nameMessage(context, profile, newName)
            if (message != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } else if (newName != profile.name) {
                lifecycleScope.launch { renameProfile(profile, newName) }
            }
        }
        InputSheet.configure(sheet, context) { }
    }

    /** The name check's message for a new name, or null when the name may be used. */
    private fun nameMessage(context: Context, profile: ProfileCodecSettings, newName: String): String? = when {
        newName.isEmpty() -> context.getString(R.string.toast_profile_name_not_empty)
        // The profile's own name is left out of the duplicate check, so saving it unchanged is not
        // reported as taken.
        newName != profile.name && AppSettings.instance.profileCodecSettings.value.any { it.name == newName } ->
            context.getString(R.string.toast_profile_name_exists)
        else -> null
    }

    /** The profile is stored under its new name, and apps and devices that use it follow. */
    private suspend fun renameProfile(profile: ProfileCodecSettings, newName: String) {
        // Matches by name, so every saved profile with the old name is renamed.
        val profiles = AppSettings.instance.profileCodecSettings.value.map { if (it.name == profile.name) it.withName(newName) else it }
        AppSettings.instance.profileCodecSettings.value = profiles
        renameProfileEntries(profile.name, newName)
        // The new list goes to ProfileUpdateAction; its last argument, 0 here and 1 in
        // deleteProfile, is the only difference between the two calls.
        CoroutineLauncher.launch(lifecycleScope, null, null, ProfileUpdateAction(this, profiles, null, 0), 3)
    }

    /** The profile leaves the saved list, and apps and devices stop using it. */
    private suspend fun deleteProfile(profile: ProfileCodecSettings) {
        // A name that is not in the list leaves it unchanged, yet the list is still reassigned and
        // the device entries are still scanned.
        val profiles = AppSettings.instance.profileCodecSettings.value.filterNot { it.name == profile.name }
        AppSettings.instance.profileCodecSettings.value = profiles
        removeProfileEntries(profile.name)
        CoroutineLauncher.launch(lifecycleScope, null, null, ProfileUpdateAction(this, profiles, null, 1), 3)
    }
}
