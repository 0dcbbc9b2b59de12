/*
 * Holds one widget list entry: its widget id, a profile index and a content PendingIntent, plus a
 * mutable pending flag.
 */
package unnamed;

import android.app.PendingIntent;

public final class ActionItem {
  public final int widgetId;
  public final int profileIndex;
  public final PendingIntent contentIntent;
  /**
   * Starts false on every new item, and is the only field that can change after construction.
   */
  public boolean pending = false;

  public ActionItem(
    int widgetId,
    int profileIndex,
    int codecA2dp,
    long duplicateSet,
    long codecSpecific1,
    PendingIntent contentIntent,
    PendingIntent codecChangeIntent,
    PendingIntent duplicateIntent,
    PendingIntent requestPermissionIntent) {
    this.widgetId = widgetId;
    this.profileIndex = profileIndex;
    this.contentIntent = contentIntent;
  }
}
