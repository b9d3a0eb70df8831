/*
 * Drives the app from its manifest's launcher activity through up to three screen hand-overs, then
 * prints the visible texts of the final screen and saves a PNG of it. The test finds the launcher
 * through the package manager. Between hand-overs, runFor pumps the main looper. printTexts walks
 * the view tree, and the final decor view is measured, laid out and drawn into a bitmap. The local
 * servers start first so the app's first requests find them.
 */
package com.brarodor.impressed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): does the host's part. It runs the back-end and S3 stand-ins, launches the launcher
 * activity that the manifest names, lets the splash hand over, prints the texts on the screen
 * and writes a PNG of it (target/start.png). Run with `mvn -B test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi's scale of 2, so the picture
     * matches the screen.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        TestSupport.startS3();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertTrue("no launcher activity in the manifest", !launchers.isEmpty());
        // Only the first match is used; if the manifest names several launchers, the package
        // manager's order decides.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // each screen hands over by starting the next one; the host starts what it asks for
        for (int hop = 0; hop < 3; hop++) {
            runFor(4000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // Robolectric only records started intents, so the next screen is built by hand from
            // the intent's component class.
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(nextClass, next).setup().visible().get();
        }
        assertNotNull(activity);

        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView(), "  ");

        View root = activity.getWindow().getDecorView();
        // EXACTLY specs at the bitmap's size make the layout fill the whole picture, whatever size
        // the window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir system property picks the directory, defaulting to target; mkdirs
        // covers a fresh checkout.
        File out = new File(System.getProperty("screenshot.dir", "target"), "start.png");
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so quality 100 changes nothing; the assert fails the test if
            // compression reports failure.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("Picture of the screen: " + out.getAbsolutePath());
    }

    /** Runs the main looper for a while: the screen's timers, network answers and images arrive. */
    private static void runFor(long millis) throws InterruptedException {
        // The deadline is wall-clock time. Each pass runs the tasks due on the main looper, then
        // sleeps 20 ms so background threads can post results.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view, String indent) {
        // A view that isn't visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the indent stays the same on recursion, so every text prints
        // at one depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
