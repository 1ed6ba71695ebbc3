package com.luck.picture.lib;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.brimelor.base.tc.TCNetServer;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.StandInTest;

/**
 * A photo picked for a face change, as ImageSelectorHelper's picker hands it on: the picker stand-in gives the pick
 * to MediaExecuteHelper, which caches it, fetches the cloud key from the backend stand-in, reads the photo and asks
 * for face detection (TCNetServer), whose request stops at its hidden content type: nothing is handed on.
 */
public class FacePickTest extends StandInTest {
    @Test
    public void pickedPhotoGoesToFaceDetection() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<Object> outcome = new AtomicReference<>();
        DualFacePickTest.pick(host, FunctionScene.VIDEO_FACE_CHANGE, Uri.fromFile(photo), outcome);
        IllegalArgumentException stop = null;
        for (int i = 0; i < 100 && stop == null; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (IllegalArgumentException e) { // the detect request's content type is hidden (empty)
                stop = e;
            }
            Thread.sleep(20);
        }
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(
                frame -> frame.getClassName().equals(TCNetServer.class.getName()) && frame.getMethodName().equals("detectFace")));
        assertNull(outcome.get());
    }

}
