/*
 * Action bar built on a Toolbar wrapped in a ViewHolder. Titles go through the wrapper and reach
 * the toolbar only when display option bit 8 is set; setTitle marks the title as explicit, after
 * which the constructor-style update in setSubtitle is skipped. Menu shortcuts go through
 * ensureMenu, which wires menu callbacks onto the toolbar once, and isAvailable posts a single
 * menu updater for the next animation frame, which onCleared cancels.
 */
package unnamed;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ToolbarActionBar extends ResolverUtil {
    public boolean menuPrepared;
    /**
     * Set by ensureMenu once the callbacks are wired, so they are installed only once.
     */
    public boolean menuInitialized;
    /**
     * Last value passed to setActive; repeats of the same value are ignored.
     */
    public boolean navigationVisible;
    public final ArrayList pendingActions;
    public final StatusRunnable menuUpdater;
    public final ViewHolder toolbarWrapper;
    public final Window.Callback windowCallback;
    public final EditTextWatcher toolbarCallback;

    public ToolbarActionBar(Toolbar toolbar, CharSequence charSequence, WindowCallbackImpl windowCallbackImpl) {
        super(5);
        this.pendingActions = new ArrayList();
        this.menuUpdater = new StatusRunnable(this, 3);
        ReaderCallback readerCallback = new ReaderCallback(this, 20);
        this.toolbarWrapper = new ViewHolder(toolbar, false);
        windowCallbackImpl.getClass();
        this.windowCallback = windowCallbackImpl;
        // The window callback is kept both here and on the wrapper.
        this.toolbarWrapper.windowCallback = windowCallbackImpl;
        toolbar.setOnMenuItemClickListener(readerCallback);
        ViewHolder viewHolder = this.toolbarWrapper;
        // A title given here is used only if none was set explicitly; it is stored even when bit 8
        // is clear, but the toolbar shows it only when bit 8 is set.
        if (!viewHolder.titleSet) {
            viewHolder.title = charSequence;
            int n = viewHolder.displayOptions;
            if ((n & 8) != 0) {
                toolbar.setTitle(charSequence);
                if (viewHolder.titleSet) {
                    ViewCompatRegistry.setPaneTitle(toolbar.getRootView(), charSequence);
                }
            }
        }
        this.toolbarCallback = new EditTextWatcher(this, 19);
    }

    @Override
    public final boolean isAvailable() {
        ViewHolder viewHolder = this.toolbarWrapper;
        View view = viewHolder.toolbar;
        StatusRunnable updater = this.menuUpdater;
        // Removing before posting keeps at most one updater pending, so repeated calls don't stack
        // updates; the method always returns true.
        view.removeCallbacks(updater);
        View view2 = viewHolder.toolbar;
        WeakHashMap weakHashMap = ViewCompatRegistry.registry;
        view2.postOnAnimation(updater);
        return true;
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onCleared() {
        this.toolbarWrapper.toolbar.removeCallbacks(this.menuUpdater);
    }

    @Override
    public final boolean dispatchKeyEvent(int keyCode, KeyEvent keyEvent) {
        Menu menu = this.ensureMenu();
        if (menu != null) {
            // Keyboard type 1 is KeyCharacterMap.NUMERIC, so any other keyboard puts the menu in
            // qwerty mode before the shortcut lookup; without a menu the key is reported as not
            // handled.
            menu.setQwertyMode(KeyCharacterMap.load(keyEvent.getDeviceId()).getKeyboardType() != 1);
            return menu.performShortcut(keyCode, keyEvent, 0);
        }
        return false;
    }

    @Override
    public final boolean handleKeyUp(KeyEvent keyEvent) {
        // Action 1 is ACTION_UP; every event, up or not, is reported as handled.
        if (keyEvent.getAction() == 1) {
            this.canHandleBack();
        }
        return true;
    }

    @Override
    public final boolean canHandleBack() {
        return this.toolbarWrapper.toolbar.v();
    }

    @Override
    public final void setMuted(boolean bl) {
    }

    @Override
    public final void setAutoRefresh(boolean bl) {
        ViewHolder viewHolder = this.toolbarWrapper;
        // Clearing bit value 4 and then setting it leaves that bit set in every case; for example,
        // options 8 become 12.
        viewHolder.setDisplayOptions(viewHolder.displayOptions & 0xFFFFFFFB | 4);
    }

    @Override
    public final void setVisible(boolean bl) {
    }

    @Override
    public final void setTitle(String string) {
        ViewHolder viewHolder = this.toolbarWrapper;
        // The title is marked explicit first, so the pane title below is also updated and later
        // setSubtitle calls stop changing it.
        viewHolder.titleSet = true;
        Toolbar toolbar = viewHolder.toolbar;
        viewHolder.title = string;
        int n = viewHolder.displayOptions;
        if ((n & 8) != 0) {
            toolbar.setTitle(string);
            if (viewHolder.titleSet) {
                ViewCompatRegistry.setPaneTitle(toolbar.getRootView(), string);
            }
        }
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        ViewHolder viewHolder = this.toolbarWrapper;
        // Writes to the wrapper's title field, not a subtitle, and only while no explicit title
        // has been set.
        if (!viewHolder.titleSet) {
            Toolbar toolbar = viewHolder.toolbar;
            viewHolder.title = charSequence;
            int n = viewHolder.displayOptions;
            if ((n & 8) != 0) {
                toolbar.setTitle(charSequence);
                if (viewHolder.titleSet) {
                    ViewCompatRegistry.setPaneTitle(toolbar.getRootView(), charSequence);
                }
            }
        }
    }

    @Override
    public final void reset() {
        // 0 is View.VISIBLE; onDestroy hides the toolbar with View.GONE.
        this.toolbarWrapper.toolbar.setVisibility(0);
    }

    @Override
    public final boolean isFinished() {
        // True only when the action menu view exists and its presenter reports the overflow menu
        // showing.
        ActionMenuView actionMenuView = this.toolbarWrapper.toolbar.a;
        if (actionMenuView != null) {
            OverflowMenuPresenter presenter = actionMenuView.F;
            if (presenter != null && presenter.isOverflowShowing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isActive() {
        ExpandedMenuPresenter expandedPresenter = this.toolbarWrapper.toolbar.b0;
        // When a menu item is expanded into an action view, it is collapsed and true is returned;
        // otherwise nothing changes and false is returned.
        if (expandedPresenter != null) {
            ToolbarMenuItem item = expandedPresenter.expandedItem;
            if (item != null) {
                if (expandedPresenter == null) {
                    item = null;
                }
                if (item != null) {
                    item.collapseActionView();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        this.toolbarWrapper.toolbar.setVisibility(8);
    }

    @Override
    public final void setActive(boolean bl) {
        if (bl != this.navigationVisible) {
            this.navigationVisible = bl;
            ArrayList arrayList = this.pendingActions;
            if (arrayList.size() > 0) {
                arrayList.get(0).getClass();
                Logger2.unsupported();
            }
        }
    }

    @Override
    public final int getCount() {
        // Returns the wrapper's display option bits.
        return this.toolbarWrapper.displayOptions;
    }

    @Override
    public final Context getContext() {
        return this.toolbarWrapper.toolbar.getContext();
    }

    public final Menu ensureMenu() {
        // Wiring sets the callbacks on the toolbar and, if its action menu view already exists, on
        // that view too; the menu itself is fetched from the toolbar on every call.
        if (!this.menuInitialized) {
            IndentingWriterBase menuCallback = new IndentingWriterBase(this, false);
            ToolbarMenuPresenter presenterCallback = new ToolbarMenuPresenter(this, 22);
            Toolbar toolbar = this.toolbarWrapper.toolbar;
            toolbar.c0 = menuCallback;
            toolbar.d0 = presenterCallback;
            ActionMenuView actionMenuView = toolbar.a;
            if (actionMenuView != null) {
                actionMenuView.G = menuCallback;
                actionMenuView.H = presenterCallback;
            }
            this.menuInitialized = true;
        }
        return this.toolbarWrapper.toolbar.getMenu();
    }
}
