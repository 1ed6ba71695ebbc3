package com.dalritro.pipi.wallpaper.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ToggleState;

/**
 * Adding a face to the user's face list posts the change that the "mine" page's list subscribes to on the main
 * thread; posted from a worker, Android's EventBus hands it to the main looper. The face selector, closed without a
 * choice, tells its caller so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpecialEffectsModuleHelperTest {
    private final List<Thread> deliveredOn = new ArrayList<>();
    private final List<ToggleState> received = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinePictureListChange(ToggleState e) {
        deliveredOn.add(Thread.currentThread());
        received.add(e);
    }

    @Test
    public void addedFaceReachesTheSubscriberOnTheMainThread() throws InterruptedException {
        Utils.init(RuntimeEnvironment.getApplication()); // as the SDK's start does, on the main thread
        EventBus.getDefault().register(this);
        try {
            LocalMedia face = new LocalMedia();
            face.setPath("/sdcard/DCIM/face.jpg");
            Thread worker = new Thread(() -> SpecialEffectsModuleHelper.INSTANCE.addPicture(face, 0));
            worker.start();
            worker.join();
            assertTrue(received.isEmpty()); // queued for the main thread, not delivered on the worker
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(new ToggleState(true)), received);
            assertEquals(List.of(Looper.getMainLooper().getThread()), deliveredOn);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void faceSelectorClosedWithoutAChoiceCallsBackACancel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        SpecialEffectsModuleHelper.INSTANCE.openFaceSelector(host, new MaterialBean(), FunctionScene.VIDEO_FACE_CHANGE, 1,
                new SpecialEffectsModuleHelper.FacePickCallback() {
                    @Override public void onPicked(LocalMedia media) { answers.add("picked"); }
                    @Override public void onCancel() { answers.add("cancel"); }
                });
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.tvCancel).performClick();
        assertEquals(List.of("cancel"), answers);
    }
}
