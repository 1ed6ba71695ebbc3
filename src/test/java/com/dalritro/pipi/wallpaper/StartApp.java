/*
 * Walks start-up as a chain of activities. It resolves the launcher activity, builds it with
 * Robolectric, waits for the next activity it starts, then repeats. The walk stops after
 * MAX_SCREENS screens or when a wait times out. After each wait, the visible texts are printed and
 * the decor view is drawn to a PNG under the class's NATIVE graphics mode. The backend URL is set
 * once, before any activity runs.
 */
package com.dalritro.pipi.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The start command (see README): starts the app as a phone does, under Robolectric. The Application comes from the
 * manifest; the LAUNCHER intent starts the first activity; each activity that the app itself starts is then created
 * in turn. Each screen reached is printed with its visible texts and saved as target/screens/NN-Name.png.
 * The backend stand-in is started first, and the app's host setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
public class StartApp {
    /**
     * Caps the walk, so a start-up that keeps launching activities ends after 12 screens.
     */
    private static final int MAX_SCREENS = 12;
    /**
     * Per screen, at 100 ms of simulated time per pass, 20 000 ms means 200 passes, each also
     * sleeping 10 ms of real time.
     */
    private static final long WAIT_MS = 20_000;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("app.api.host", BackendServer.start(0).getUrl());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        // get(0) throws IndexOutOfBoundsException when no launcher resolves; with several, the
        // first is used.
        intent.setClassName(app, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File dir = new File("target/screens");
        dir.mkdirs();
        // A timed-out wait sets intent to null and ends the loop. n numbers the files from 01.
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start and resume, so start-up work is queued before the wait.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = waitForNextActivity(activity);
            // Captured after the wait, so the screen shows the state the activity reached when it
            // started the next one or timed out.
            show(n, activity, dir);
        }
    }

    /** Lets the main looper and the app's background work run, in simulated and real time, until an activity starts. */
    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited < WAIT_MS; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component are passed over, since the next activity is built from a
            // class name.
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(10);
        }
        return null;
    }

    private static void show(int n, Activity activity, File dir) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + n + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  texts: " + texts);
        // An unmeasured root has zero size, and Bitmap.createBitmap rejects zero dimensions, so
        // such screens are only printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved: " + png.getPath());
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE skips its whole subtree, since none of its children are on
        // screen either.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
