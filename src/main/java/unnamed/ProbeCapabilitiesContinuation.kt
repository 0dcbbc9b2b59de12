/*
 * Every action stores size in ratingLastShownAtCodecChangeCount2; action 0 first also resets the
 * notReallyClicked values and laterClickedCount2.
 */
package unnamed

internal suspend fun probeCapabilities(size: Int, action: Int) {
  with(AppSettings2.instance) {
    when (action) {
      0 -> {
        notReallyClicked.update(false)
        notReallyClickedAt2.update(0)
        notReallyClickedTimestamp2.update(0L)
        laterClickedCount2.update(0)
        ratingLastShownAtCodecChangeCount2.update(size)
      }

      else -> ratingLastShownAtCodecChangeCount2.update(size)
    }
  }
}
