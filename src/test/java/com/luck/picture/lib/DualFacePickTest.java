package com.luck.picture.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.brimelor.wallpaper.base.DeviceInformation;
import com.brimelor.wallpaper.base.bean.PageTag;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;
import unnamed.KvStore;

/**
 * The dual-face pick: two photos picked in the picker's dual-face scene go through the fork's DualFaceMediaExecHelper
 * (cache, upload to object storage, the backend's check-photo request) against the backend stand-in, as the dual-face
 * page's photo library picks them through ImageSelectorHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class DualFacePickTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.api.host", server.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty("app.api.host");
    }

    @Test
    public void twoPhotosGoThroughUploadToTheCheckPhotoAnswer() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        for (String name : new String[]{"first.png", "second.png"}) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            AtomicReference<Object> outcome = new AtomicReference<>();
            pick(activity, FunctionScene.DUAL_FACE_IMG, Uri.fromFile(photo), outcome);
            // the photo reached object storage under folder/device id/name; the folder is read under a hidden key of
            // the shared MMKV store, where the SDK's own JSON stands too, and the device id is empty here
            byte[] served = null;
            for (int i = 0; i < 150 && served == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                String key = KvStore.INSTANCE.getString("") + "/" + DeviceInformation.INSTANCE.getDeviceId() + "/" + name;
                served = fetch(server.getUrl() + key.replaceFirst("^/+", ""));
            }
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served);
            // then the check-photo request: its reply's request id is read under a hidden name (@SerialName("")), the
            // key the reply envelope's data stands under, so decoding fails there: the check is told and the pick cancelled
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals("cancel", outcome.get());
        }
    }

    /** Picks one photo in the given scene; the picker's answer goes to outcome. */
    static void pick(FragmentActivity activity, FunctionScene scene, Uri photo, AtomicReference<Object> outcome) {
        PictureSelector.create(activity)
                .setFunctionScene(scene)
                .setConfig(new SelectionConfig(scene, new PageTag("")))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override public void onResult(ArrayList<LocalMedia> result) { outcome.set(result); }
                    @Override public void onCancel() { outcome.set("cancel"); }
                });
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    private static byte[] fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().bytes() : null;
        }
    }
}
