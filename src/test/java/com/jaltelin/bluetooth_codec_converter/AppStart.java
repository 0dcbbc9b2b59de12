package com.jaltelin.bluetooth_codec_converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the app as Android does, the manifest's
 * Application and then the activity of the launcher intent, on a first launch and on a later one; leaves a
 * PNG of each screen in target/ and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity first = launch();
        show("first-launch", first);
        finishOnboarding(first);
        show("later-launch", launch());
    }

    /**
     * Onboarding is stored as done only by its last page, so the user's steps are taken: the main
     * button page by page (the skip button where the main one is hidden) until the screen closes.
     */
    private void finishOnboarding(Activity activity) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            View primary = activity.findViewById(R.id.btn_primary);
            if (primary == null) return;
            (primary.isShown() ? primary : activity.findViewById(R.id.btn_skip)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the launcher intent's activity and follows the activities it starts in turn. */
    private Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // An intent for another app (system settings, a permission screen) is only reported.
            if (app.getPackageManager().resolveActivity(next, 0) == null) {
                System.out.println("Started outside the app: " + next);
                continue;
            }
            activity = start(next);
        }
        return activity;
    }

    private Activity start(Intent intent) throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // As Android does, an activity that finishes in onCreate is not started or resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + " (" + png + ")");
        printTexts(root);
    }

    private void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
