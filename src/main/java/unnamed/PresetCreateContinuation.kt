/*
 * Creates and applies an equalizer preset: levels are fitted to the engine's band count, then
 * presets, stored prefs, engine and UI state are updated in order.
 */
package unnamed

import kotlinx.coroutines.flow.update

internal suspend fun EqualizerViewModel.createPreset(
  rawName: String,
  sourceItems: List<Int>,
  replaceExisting: Boolean,
): DevicePreset? {
  val name = rawName.trim()
  // Returns null for a blank trimmed name, no levels, or a name already used ignoring case.
  if (name.isEmpty() || sourceItems.isEmpty() || presets.value.any { it.key.equals(name, true) }) return null
  if (!engine.isReady) initEngine()
  val bandCount = engine.maxBands().coerceAtLeast(1)
  val payload = fitLevels(bandCount, sourceItems)
  val preset = DevicePreset(name, payload)
  val updated = presets.value + preset
  presets.value = updated
  EqualizerPrefs.instance.presets.update(updated)
  resolveDevice()
  bandLevels.value = payload
  engine.setBandLevels(payload)
  state.update { it.copy(selectedIndex = -1, bandLevels = payload, presetBands = payload, currentName = preset.name, presetName = if (replaceExisting) preset.name else it.presetName) }
  refreshUi()
  return preset
}
