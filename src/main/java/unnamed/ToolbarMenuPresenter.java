/*
 * Menu presenter that lets a Toolbar show one menu item's action view in place of its other
 * children. Expanding adds the item's action view and moves every other child, except views of
 * type 2 and toolbar.a, into the list Q. Collapsing removes the action view and t, then re-adds
 * the saved children and clears Q. expandedItem holds the expanded item between these calls, and
 * updateMenuView and initForMenu collapse it when the menu no longer contains it or the menu is
 * replaced.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements MenuPresenter {
    public MenuBuilder menu;
    public MenuItemImpl expandedItem;
    public final Toolbar toolbar;

    @Override
    public final boolean collapseItemActionView(MenuItemImpl menuItemImpl) {
        Toolbar toolbar = this.toolbar;

        // If the expanded view is an ActionViewWrapper, its callback is told before the view is
        // removed.
        View view = toolbar.u;
        if (view instanceof ActionViewWrapper) {
            ((ActionViewHolder) ((ActionViewWrapper) view)).callback.onActionViewCollapsed();
        }

        toolbar.removeView(toolbar.u);
        toolbar.removeView(toolbar.t);
        toolbar.u = null;
        ArrayList<View> arrayList = toolbar.Q;
        // Expand saved children from last to first, so walking the list backwards re-adds them in
        // their original order; a saved list [C, B, A] is re-added as A, B, C.
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            View view2 = arrayList.get(i);
            toolbar.addView(view2);
        }
        arrayList.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        // The item's expanded flag is cleared and its menu notified so menu views can refresh.
        menuItemImpl.actionViewExpanded = false;
        menuItemImpl.menu.onItemsChanged(false);
        toolbar.w();
        return true;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
    }

    @Override
    public final boolean expandItemActionView(MenuItemImpl menuItemImpl) {
        Toolbar toolbar = this.toolbar;

        toolbar.c();
        // t is moved into the toolbar, and is first detached from any other parent because a view
        // can have only one parent.
        ViewParent parent = toolbar.t.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.t);
            }
            toolbar.addView(toolbar.t);
        }

        View view = menuItemImpl.getActionView();
        toolbar.u = view;
        this.expandedItem = menuItemImpl;
        ViewParent parent2 = view.getParent();
        // Only a view that is not already in the toolbar gets new layout params and is added.
        if (parent2 != toolbar) {
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup) parent2).removeView(toolbar.u);
            }

            ToolbarLayoutParams layoutParams = Toolbar.h();
            // Keeps z's bits under 112, Gravity.VERTICAL_GRAVITY_MASK, and ORs in 8388611,
            // Gravity.START.
            layoutParams.gravity = (toolbar.z & 112) | 8388611;
            // Type 2 marks views that the removal loop below keeps.
            layoutParams.type = 2;
            toolbar.u.setLayoutParams(layoutParams);
            toolbar.addView(toolbar.u);
        }

        // Walking backwards keeps the remaining indexes valid while removeViewAt shifts the later
        // children.
        for (int childCount = toolbar.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = toolbar.getChildAt(childCount);
            if (((ToolbarLayoutParams) childAt.getLayoutParams()).type != 2 && childAt != toolbar.a) {
                toolbar.removeViewAt(childCount);
                toolbar.Q.add(childAt);
            }
        }
        toolbar.requestLayout();
        menuItemImpl.actionViewExpanded = true;
        // The menu is notified after the flag is set, so it sees the item as expanded.
        menuItemImpl.menu.onItemsChanged(false);
        View actionView = toolbar.u;
        if (actionView instanceof ActionViewWrapper) {
            ((ActionViewHolder) ((ActionViewWrapper) actionView)).callback.onActionViewExpanded();
        }

        toolbar.w();
        return true;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menuBuilder) {
        MenuItemImpl menuItemImpl;
        MenuBuilder menuBuilder2 = this.menu;
        // A previously attached menu with an expanded item is collapsed before the switch to the
        // new menu.
        if (!(menuBuilder2 == null || (menuItemImpl = this.expandedItem) == null)) {
            menuBuilder2.collapseItem(menuItemImpl);
        }
        this.menu = menuBuilder;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        return false;
    }

    @Override
    public final void updateMenuView() {
        // If there is no menu, or the expanded item is no longer among its items, the action view
        // is collapsed; finding a match returns early.
        if (this.expandedItem != null) {
            MenuBuilder menuBuilder = this.menu;
            if (menuBuilder != null) {
                int size = menuBuilder.items.size();
                for (int i = 0; i < size; i++) {
                    if (menuBuilder.getItem(i) == this.expandedItem) {
                        return;
                    }
                }
            }
            collapseItemActionView(this.expandedItem);
        }
    }

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
