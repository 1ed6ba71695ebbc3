/*
 * Drives LaunchDispatchAct under Robolectric against a backend started once for the class, and
 * checks which activity it starts next. Each test builds the activity, drains the main looper,
 * asserts that the activity finished, and reads the next started intent. Marking a restart pending
 * on AppSessionManager before launching sends it straight to MainActivity or, with a widget's type
 * extra, to EffectsDetailAct.
 */
package com.dalritro.pipi.wallpaper.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct;
import com.dalritro.pipi.wallpaper.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import unnamed.AppSessionManager;
import unnamed.LaunchRouter;

/**
 * The launcher activity's dispatch: a cold start goes on to the splash; a pending restart is routed at once, to the
 * main screen or to the page a widget's link names.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchDispatchTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("app.api.host", BackendServer.start(0).getUrl());
    }

    private static Intent launch() {
        // A plain launcher intent, as the home screen sends it, with no widget extra.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static Intent launch(Intent intent) {
        Activity activity = Robolectric.buildActivity(LaunchDispatchAct.class, intent).setup().get();
        // Drains work posted during setup so that the routing has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Read from the application's shadow, which records starts made from any activity in the
        // test.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void coldStartGoesToTheSplash() {
        assertEquals(MyLauncherActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void pendingRestartIsRoutedWithoutTheSplash() {
        // Must come before the launch so that dispatch sees the pending restart during setup.
        AppSessionManager.INSTANCE.markRestartPending();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void widgetsEffectsDetailLinkIsRoutedToTheDetailPage() {
        AppSessionManager.INSTANCE.markRestartPending();
        // Only the type extra is set, so routing depends on the effects-detail action type alone.
        Intent link = new Intent().putExtra(LaunchRouter.EXTRA_TYPE, LaunchRouter.ActionType.INSTANCE.getEffectsDetailType());
        assertEquals(EffectsDetailAct.class.getName(), launch(link).getComponent().getClassName());
    }
}
