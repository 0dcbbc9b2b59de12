/*
 * Bottom-sheet callback that keeps the status-bar area readable while the sheet overlaps it. Every
 * callback (a, b, c) runs applyWindowInsets, which compares the sheet's top with
 * insetsController.d(). While the top is above that line, the sheet gets top padding equal to the
 * overlap and the window's bars get the sheet's own light setting. Once the sheet moves back down,
 * the padding is cleared and the setting read in setWindow is put back. The constructor derives
 * the sheet's light setting from its background colour.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class EdgeToEdgeSheetCallback extends vu {
    public final LayoutCalculator insetsController;
    /**
     * Null when no background colour could be found; applyWindowInsets then falls back to
     * lightStatusBars.
     */
    public final Boolean lightStatusBar;
    /**
     * Value read from the window by u() in setWindow.
     */
    public boolean lightStatusBars;
    public Window window;

    public final void applyWindowInsets(View view) {
        // Example: with d() = 80 and a top of 30 the top padding becomes 50; a top of 0 also takes
        // this branch whenever d() is positive.
        if (view.getTop() < this.insetsController.d()) {
            Window window2 = this.window;
            if (window2 != null) {
                Boolean bool = this.lightStatusBar;
                boolean lightBars = bool == null ? this.lightStatusBars : bool.booleanValue();
                View decorView = window2.getDecorView();
                EditTextWatcher windowInsetsControllerLegacy = new EditTextWatcher(decorView);
                // The controller class is chosen by API level: 35 and up, 30 to 34, and older.
                int i = Build.VERSION.SDK_INT;
                (i >= 35 ? new WindowInsetsController30(window2, windowInsetsControllerLegacy)
                        : i >= 30 ? new WindowInsetsController30Legacy(window2, windowInsetsControllerLegacy)
                        : new WindowInsetsControllerLegacy(window2, windowInsetsControllerLegacy)).z(lightBars);
            }
            view.setPadding(view.getPaddingLeft(), this.insetsController.d() - view.getTop(), view.getPaddingRight(), view.getPaddingBottom());
            return;
        }
        // Reached only when the top is at or below d(); a top of exactly 0 with d() of 0 changes
        // nothing.
        if (view.getTop() != 0) {
            Window window3 = this.window;
            if (window3 != null) {
                boolean z = this.lightStatusBars;
                View decorView2 = window3.getDecorView();
                EditTextWatcher windowInsetsControllerLegacy3 = new EditTextWatcher(decorView2);
                int i2 = Build.VERSION.SDK_INT;
                (i2 >= 35 ? new WindowInsetsController30(window3, windowInsetsControllerLegacy3)
                        : i2 >= 30 ? new WindowInsetsController30Legacy(window3, windowInsetsControllerLegacy3)
                        : new WindowInsetsControllerLegacy(window3, windowInsetsControllerLegacy3)).z(z);
            }
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public EdgeToEdgeSheetCallback(View bottomSheet, LayoutCalculator insetsController) {
        this.insetsController = insetsController;
        b62 background = BottomSheetBehavior.from(bottomSheet).j;
        ColorStateList colorStateList;
        if (background != null) {
            colorStateList = background.b.c;
        } else {
            colorStateList = bottomSheet.getBackgroundTintList();
        }
        // A colour of 0 counts as not light; otherwise the sheet is light when t60.c of the
        // default colour exceeds 0.5.
        if (colorStateList != null) {
            int defaultColor = colorStateList.getDefaultColor();
            this.lightStatusBar = defaultColor != 0 && t60.c(defaultColor) > 0.5d;
            return;
        }
        // Fallback when neither the behaviour's background nor the tint list gives a colour:
        // ViewFinder.y reads a colour list from the background drawable.
        ColorStateList backgroundColors = ViewFinder.y(bottomSheet.getBackground());
        Integer backgroundColor = backgroundColors != null ? Integer.valueOf(backgroundColors.getDefaultColor()) : null;
        if (backgroundColor != null) {
            int color = backgroundColor.intValue();
            this.lightStatusBar = color != 0 && t60.c(color) > 0.5d;
            return;
        }
        this.lightStatusBar = null;
    }

    @Override
    public final void a(View bottomSheet) {
        applyWindowInsets(bottomSheet);
    }

    @Override
    public final void b(View bottomSheet) {
        applyWindowInsets(bottomSheet);
    }

    @Override
    public final void c(View bottomSheet, int i) {
        applyWindowInsets(bottomSheet);
    }

    public final void setWindow(Window window) {
        // Setting the same window again returns early, so lightStatusBars is not re-read; a null
        // window is stored but keeps the old lightStatusBars.
        if (this.window == window) {
            return;
        }
        this.window = window;
        if (window != null) {
            View decorView = window.getDecorView();
            EditTextWatcher windowInsetsControllerLegacy = new EditTextWatcher(decorView);
            int i = Build.VERSION.SDK_INT;
            this.lightStatusBars = (i >= 35 ? new WindowInsetsController30(window, windowInsetsControllerLegacy)
                    : i >= 30 ? new WindowInsetsController30Legacy(window, windowInsetsControllerLegacy)
                    : new WindowInsetsControllerLegacy(window, windowInsetsControllerLegacy)).u();
        }
    }
}
