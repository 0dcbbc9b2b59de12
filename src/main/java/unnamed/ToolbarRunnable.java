/*
 * Runnable acting on a Toolbar according to action. Action 0 collapses the action view of the
 * expanded menu item, if there is one; any other value opens the overflow menu.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarRunnable implements Runnable {
    public final Toolbar toolbar;
    public final int action;

    public ToolbarRunnable(Toolbar toolbar1, int n) {
        this.toolbar = toolbar1;
        this.action = n;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ToolbarMenuPresenter toolbarMenuPresenter = toolbar.mExpandedMenuPresenter;
                ToolbarMenuItem item;
                // No expanded menu presenter or no expanded item means there is nothing to
                // collapse.
                if (toolbarMenuPresenter == null) {
                    item = null;
                } else {
                    item = toolbarMenuPresenter.expandedItem;
                }
                if (item != null) {
                    item.collapseActionView();
                }
                break;
            // Every value other than 0 lands here.
            default:
                this.toolbar.showOverflowMenu();
        }
    }
}
