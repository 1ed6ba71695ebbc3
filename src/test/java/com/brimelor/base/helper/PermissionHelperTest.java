package com.brimelor.base.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brimelor.wallpaper.base.bean.PageTag;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.base.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.Looping;
import unnamed.StandInTest;
import unnamed.StringDecoder;

/**
 * The storage permission as the photo picker asks for it (PermissionHelper.requestPermission4RW). The permissions it
 * names are hidden and in no manifest, so the host refuses them: the first refusal is counted and the caller told;
 * from the second, the user is offered the app's settings, which open for the app.
 */
public class PermissionHelperTest extends StandInTest {
    private final List<String> answers = new ArrayList<>();
    private final PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
        @Override public void onGranted() { answers.add("granted"); }
        @Override public void onDenied() { answers.add("denied"); }
    };
    private final PermissionHelper.Params params =
            new PermissionHelper.Params(FunctionScene.IMG_FACE_CHANGE, new PageTag(StringDecoder.decode("")));

    @Test
    public void refusalsAreCountedThenTheSettingsAreOffered() throws InterruptedException {
        PermissionHelper.INSTANCE.requestPermission4RW(activity, params, callback); // the hidden permission is refused
        Looping.until(() -> !answers.isEmpty());
        assertEquals(List.of("denied"), answers);
        PermissionHelper.INSTANCE.requestPermission4RW(activity, params, callback); // refused again: the settings dialog
        assertEquals(2, PermissionHelper.INSTANCE.getRwDeniedCount());
        View[] set = {null};
        Looping.until(() -> (set[0] = activity.getWindow().getDecorView().findViewById(R.id.tvSet)) != null);

        set[0].performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertEquals(List.of("denied"), answers);
    }
}
