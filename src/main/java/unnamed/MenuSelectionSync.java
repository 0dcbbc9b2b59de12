package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import java.lang.ref.WeakReference;

import me.ibrahimsn.lib.SmoothBottomBar;

/**
 * Mirrors the navigation state onto a bottom bar's menu, and unregisters itself once the weakly
 * held bar is gone.
 */
public final class MenuSelectionSync {
    public final Menu menu;
    public final WeakReference barRef;
    public final SmoothBottomBar bottomBar;
    public final NavigationState navigationState;

    public MenuSelectionSync(WeakReference weakReference, NavigationState navigationState, Menu menu, SmoothBottomBar smoothBottomBar) {
        this.barRef = weakReference;
        this.navigationState = navigationState;
        this.menu = menu;
        this.bottomBar = smoothBottomBar;
    }

    /**
     * root heads a chain of nodes linked by next. A menu item whose id matches any node is
     * checked, and its index is made active. For example, with menu ids [a, b, c] and b in the
     * chain, item 1 becomes active.
     */
    public final void syncSelection(NavigationState contentState, MenuItemNode root) {
        root.getClass();
        // The bar is gone: stop observing.
        if (((SmoothBottomBar) this.barRef.get()) == null) {
            MenuObservers menuObservers = this.navigationState.observers;
            menuObservers.getClass();
            menuObservers.entries.remove(this);
            return;
        }
        Menu menu = this.menu;
        int i = 0;
        int size = menu.size();
        while (i < size) {
            MenuItem item = menu.getItem(i);
            item.getClass();
            int itemId = item.getItemId();
            MenuItemNode node = root;
            while (true) {
                if (node.info.id != itemId) {
                    node = node.next;
                    if (node != null) {
                        continue;
                    }
                } else {
                    item.setChecked(true);
                    this.bottomBar.setItemActiveIndex(i);
                }
                // Advances to the next item whether or not a match was found.
                i++;
                break;
            }
        }
    }
}
