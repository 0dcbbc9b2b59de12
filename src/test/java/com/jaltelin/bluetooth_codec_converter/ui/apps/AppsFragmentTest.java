/*
 * Walks from the bottom bar to the settings row "Apps" and checks the launcher apps listed there.
 * It also checks that search narrows the list, and that the bottom bar hides on this screen and
 * comes back after going back. installLauncherApp registers fake packages in Robolectric's package
 * manager and is reused by AppLinkSheetTest. waitForRows polls because the list fills
 * asynchronously. openSettingsRow scrolls because the settings list binds only rows that are on
 * screen.
 */
package com.jaltelin.bluetooth_codec_converter.ui.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.AppPreferences;

/**
 * The apps screen opened from the running app: it lists the launchable apps and searches them.
 * It is reached as a user does: the bottom bar's settings tab, then the settings row "Apps".
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFragmentTest {

    /**
     * Installs a package plus an activity named packageName + ".MainActivity" with a MAIN/LAUNCHER
     * filter, so launcher queries return it. The label is set on both the application info and the
     * activity.
     */
    static void installLauncherApp(String packageName, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        // addActivityIfNotPresent returns the activity's info, and the label is written into it in
        // place.
        packages.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    /** The list is loaded on the IO dispatcher and handed back on the main thread. */
    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        // Polls up to 100 rounds, each a 20 ms sleep plus a looper idle, so about 2 s in all. It
        // stops once the adapter reports exactly this count. The assert that follows turns a
        // timeout into a failure showing both counts.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() != rows); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Scrolls the settings list row by row to the row with this title and taps it. */
    private static void openSettingsRow(SharedActivity activity, String title) {
        RecyclerView settings = activity.findViewById(R.id.rv_settings);
        View row = null;
        // Scrolls each position into view before reading it, since an off-screen position has no
        // holder and yields null. getText is a CharSequence, hence contentEquals. The loop stops
        // at the first match, and assertNotNull reports the missing title.
        for (int i = 0; row == null && i < settings.getAdapter().getItemCount(); i++) {
            settings.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = settings.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) row = holder.itemView;
        }
        assertNotNull(title, row);
        row.performClick();
        // This gives the navigation triggered by the click 100 ms of looper time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listsLaunchableAppsAndSearchesThem() throws Exception {
        // With onboarding marked done, SharedActivity stays open instead of forwarding to
        // onboarding.
        AppPreferences.onboardingCompleted.setValue(true);
        installLauncherApp("com.example.music", "Music Player");
        installLauncherApp("com.example.video", "Video Tube");
        SharedActivity activity = Robolectric.buildActivity(SharedActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.new_host_fragment);

        View bar = activity.findViewById(R.id.bottom_navigation_view);
        long now = SystemClock.uptimeMillis();
        // The settings tab is the bar's second (right) half.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1f, 1f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.id.settings_fragment, host.getNavController().getCurrentDestination().getId());
        openSettingsRow(activity, activity.getString(R.string.apps_title));
        assertEquals(R.id.apps_fragment, host.getNavController().getCurrentDestination().getId());

        RecyclerView list = activity.findViewById(R.id.rv_apps);
        // The two apps installed above give two rows.
        waitForRows(list, 2);
        // Once loaded, the progress view is gone, and the bottom bar is hidden while this screen
        // shows.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation_view).getVisibility());

        ((EditText) activity.findViewById(R.id.et_search_apps)).setText("tube");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // Going back to settings must make the bottom bar visible again.
        host.getNavController().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.bottom_navigation_view).getVisibility() == View.VISIBLE);
    }
}
