package unnamed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.lang.ref.WeakReference;

import me.ibrahimsn.lib.SmoothBottomBar;

/**
 * Mirrors the navigation state onto a bottom bar's menu, and unregisters itself once the weakly
 * held bar is gone.
 */
public final class MenuSelectionSync implements NavController.OnDestinationChangedListener {
    public final Menu menu;
    public final WeakReference barRef;
    public final NavController navigationState;

    public MenuSelectionSync(WeakReference weakReference, NavController navigationState, Menu menu, SmoothBottomBar smoothBottomBar) {
        this.barRef = weakReference;
        this.navigationState = navigationState;
        this.menu = menu;
    }

    /**
     * root heads a chain of nodes linked by parent. A menu item whose id matches any node is
     * checked, and its index is made active. For example, with menu ids [a, b, c] and b in the
     * chain, item 1 becomes active.
     */
    @Override
    public final void onDestinationChanged(NavController contentState, NavDestination root, Bundle arguments) {
        root.getClass();
        // The bar is gone: stop observing.
        SmoothBottomBar bar = (SmoothBottomBar) this.barRef.get();
        if (bar == null) {
            this.navigationState.removeOnDestinationChangedListener(this);
            return;
        }
        Menu menu = this.menu;
        int i = 0;
        int size = menu.size();
        while (i < size) {
            MenuItem item = menu.getItem(i);
            item.getClass();
            int itemId = item.getItemId();
            NavDestination node = root;
            while (true) {
                if (node.getId() != itemId) {
                    node = node.getParent();
                    if (node != null) {
                        continue;
                    }
                } else {
                    item.setChecked(true);
                    bar.setItemActiveIndex(i);
                }
                // Advances to the next item whether or not a match was found.
                i++;
                break;
            }
        }
    }
}
