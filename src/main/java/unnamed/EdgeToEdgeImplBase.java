/*
 * Makes a window draw behind the system bars: it stops fitting system windows, makes the status
 * and navigation bar backgrounds transparent and clears translucent flags. It then picks an insets
 * controller by SDK level to set how the bar icons look.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeImplBase extends EdgeToEdgeStrategy {

    @Override
    public void apply(
        ObserverWrapper statusBarStyle,
        ObserverWrapper navigationBarStyle,
        Window window,
        View view,
        boolean lightStatusBars,
        boolean lightNavigationBars
    ) {
        WindowCompatHelper.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        WindowHelper.clearTranslucentFlags(window);
        WindowHelper.enableDrawBars(window);

        ViewHandle viewHandle = new ViewHandle(view);
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsControllerStrategy controller;
        // API 35 and up, API 30 to 34, and below 30 each get their own controller.
        if (sdk >= 35) {
            controller = new WindowInsetsControllerApi35(window, viewHandle);
        } else if (sdk >= 30) {
            controller = new WindowInsetsControllerApi30(window, viewHandle);
        } else {
            controller = new WindowInsetsControllerLegacy(window, viewHandle);
        }

        // The light-appearance flags get the negation of the arguments, so passing true for
        // lightStatusBars requests a non-light status bar appearance.
        controller.setAppearanceLightStatusBars(!lightStatusBars);
        controller.setAppearanceLightNavigationBars(!lightNavigationBars);
    }
}
