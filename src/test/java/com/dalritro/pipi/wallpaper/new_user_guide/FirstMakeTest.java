package com.dalritro.pipi.wallpaper.new_user_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.first_make_guide.FirstMakeGuide4VideoFaceChangeAct;
import com.dalritro.pipi.wallpaper.main.MainActivity;
import com.google.gson.JsonSyntaxException;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.StandInTest;

/**
 * The two first-make guides against the backend stand-in: each asks for the guide materials, whose list stands
 * under a hidden key where the stand-in's reply holds an object, so reading it stops (as on a phone). Behind it,
 * "skip" goes on to the main screen and "back" leaves the video guide.
 */
public class FirstMakeTest extends StandInTest {
    @Test
    public void firstMakeAsksForTheGuideMaterialsAndSkipGoesToTheMainScreen() throws InterruptedException {
        FirstMakeAct page = openUntilTheMaterialListIsRead(Robolectric.buildActivity(FirstMakeAct.class));
        page.findViewById(R.id.tvPass).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void videoGuideAsksForTheGuideMaterialsAndBackLeavesIt() throws InterruptedException {
        FirstMakeGuide4VideoFaceChangeAct.Launcher.launch(activity);
        FirstMakeGuide4VideoFaceChangeAct page = openUntilTheMaterialListIsRead(Robolectric.buildActivity(
                FirstMakeGuide4VideoFaceChangeAct.class, shadowOf(activity).getNextStartedActivity()));
        page.findViewById(R.id.rlBack).performClick();
        assertTrue(page.isFinishing());
    }

    private static <T extends Activity> T openUntilTheMaterialListIsRead(ActivityController<T> controller)
            throws InterruptedException {
        try {
            controller.setup();
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            fail("the reply was not read");
        } catch (JsonSyntaxException hiddenKey) {
            // the list is read under the hidden key, where the reply holds an object
        }
        return controller.get();
    }
}
