/*
 * When touch exploration turns on or off, marks the owner's accessory view as not important for
 * accessibility while exploration is enabled and important otherwise.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
  public TouchExplorationListener(AccessibilityOwner owner) {
    this.owner = owner;
  }
  public final AccessibilityOwner owner;

  @Override
  public final void onTouchExplorationStateChanged(boolean enabled) {
    final TextView textView = this.owner.textView;
    if (textView==null)
      return;
    // Only acts when the owner has a text view and that view's input type is 0.
    if (textView.getInputType()!=0)
      return;
    // 2 = not important for accessibility, 1 = important
    this.owner.accessoryView.setImportantForAccessibility(enabled ? 2 : 1);
  }
}
