package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import me.ibrahimsn.lib.OnItemSelectedListener;

/**
 * Navigates to the destination of the bottom bar item that was selected (the menu item ids are
 * the destination ids), as a bottom navigation does: one copy on top, the back stack popped to the
 * start destination with each tab's state saved and restored.
 */
public final class MenuItemSelection implements OnItemSelectedListener {
    public final Menu menu;
    public final NavController navController;

    public MenuItemSelection(Menu menu, NavController navController) {
        this.menu = menu;
        this.navController = navController;
    }

    @Override
    public boolean onItemSelect(int pos) {
        MenuItem item = menu.getItem(pos);
        NavOptions options = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setRestoreState(true)
                .setPopUpTo(NavGraph.findStartDestination(navController.getGraph()).getId(), false, true)
                .build();
        try {
            navController.navigate(item.getItemId(), null, options);
            return true;
        } catch (IllegalArgumentException e) {
            // The item names no destination of the graph.
            return false;
        }
    }
}
