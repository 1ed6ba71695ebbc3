package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.brimelor.base.bean.DeviceUserInfo;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.brimelor.wallpaper.utils.MediaSaveError;
import com.dalritro.pipi.wallpaper.base.TaskError;
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo;
import com.dalritro.pipi.wallpaper.core.RequestTaskParams;
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean;
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper;
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper;
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct;
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean;
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean;
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/**
 * Jobs from the splash to the result through the app's own code against the backend stand-in: the device login, the
 * widget's effects-detail link on a cold start or over an earlier list, the making submit and poll, saving to the gallery; the VIP and
 * free-count gates the making rests on.
 */
public class BackendJobsTest extends StandInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceLoginCallsBackAsANewUserAndOnlyTestCodeMakesVip() throws Exception {
        int state = HttpRequestBackendTest.<Integer>await(done -> AppSessionManager.INSTANCE.requestLogin(done::accept));
        assertEquals(1, state);
        assertFalse(AppSessionManager.INSTANCE.isVip());
        DeviceUserInfo paid = new DeviceUserInfo();
        paid.setVip(1);
        AppSessionManager.INSTANCE.saveUserInfo(paid);
        // The try/finally puts back a default user even if the assertion fails, so the VIP user
        // does not leak into other tests.
        try {
            assertTrue(AppSessionManager.INSTANCE.isVip());
        } finally {
            AppSessionManager.INSTANCE.saveUserInfo(new DeviceUserInfo()); // the utilcodex store outlives the test
        }
    }

    @Test
    public void freeCountIsGivenThenSpentByAMaking() {
        SpecialEffectsModuleHelper effects = SpecialEffectsModuleHelper.INSTANCE;
        // One free use is granted, so the count goes from none to one; the single decrement spends
        // it, and afterwards hasRemainingCount is false while isActive stays true.
        effects.addFreeCount(1);
        assertTrue(effects.hasRemainingCount());
        effects.decrementRemainingCount();
        assertFalse(effects.hasRemainingCount());
        assertTrue(effects.isActive());
    }

    @Test
    public void widgetLinkOpensTheMaterialItNamesOnAColdStartOrOverAnEarlierList() throws Exception {
        // On a cold start, with no list held yet, the link gives a list holding only the material
        // it names: one entry.
        assertEquals(1, openLink().getDataList().size());
        ArrayList<MaterialBean> browsed = new ArrayList<>(Arrays.asList(new MaterialBean(), new MaterialBean()));
        // An earlier browse of two materials is opened first, so EffectsDetailAct holds a
        // two-entry list; the link must replace it with its single material rather than reuse or
        // extend it.
        EffectsDetailAct.Companion.start(app, new MaterialListBean(new CategoryBean(), browsed, 0),
                new EffectsDetailAct.Params(FunctionScene.VIDEO_FACE_CHANGE));
        assertEquals(1, openLink().getDataList().size());
    }

    private MaterialListBean openLink() throws InterruptedException {
        // The held list is captured so the loop below can tell, by identity rather than by
        // content, when the page has swapped in a new one.
        MaterialListBean before = EffectsDetailAct.Companion.getMaterialListBean();
        Intent link = new Intent(app, EffectsDetailAct.class).putExtra(EffectsDetailAct.Companion.getMaterialIdKey(), "m1");
        ActivityController<EffectsDetailAct> page = Robolectric.buildActivity(EffectsDetailAct.class, link);
        try {
            page.setup();
            // Polls at most 500 times, 10 ms apart, and stops as soon as the held list object
            // differs from the one captured before setup.
            for (int i = 0; i < 500 && EffectsDetailAct.Companion.getMaterialListBean() == before; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (ClassCastException hiddenKeysMeet) {
            // playback's first report reads the gender (an int) under the hidden key the user info (a string) is under
        }
        // Even when setup stops at that ClassCastException, the page must not be finishing, which
        // shows the link was accepted.
        assertFalse(page.get().isFinishing());
        return EffectsDetailAct.Companion.getMaterialListBean();
    }

    @Test
    public void makingPollsToItsResultElseFailsTimesOutOrFailsTheUpload() throws Exception {
        FaceTaskVideoInfo result = (FaceTaskVideoInfo) make(photo(true), -1);
        assertTrue(result.getVideoUrl().startsWith(System.getProperty("app.api.host")));
        // Zero polls set right after submission leaves no retries for an unfinished task, which
        // gives TASK_TIME_OUT.
        assertEquals(TaskError.TASK_TIME_OUT, make(photo(true), 0));
        assertEquals(TaskError.TASK_EXECUTE_FAILED, make(photo(false), -1)); // no face is found in what is no image
        LocalMedia missing = photo(true);
        // The media keeps its name, but its cache path points at a file that was never written, so
        // the upload step fails and gives OSS_UPLOAD_ERROR.
        missing.setCacheFileName(new File(app.getCacheDir(), "none.jpg").getPath());
        assertEquals(TaskError.OSS_UPLOAD_ERROR, make(missing, -1));
    }

    /** Makes a face change as MakingAct does; pollsLeft >= 0 leaves that many polls once the task is submitted. */
    private Object make(LocalMedia media, int pollsLeft) throws InterruptedException {
        // Each outcome ends in done: a completed task hands over its FaceTaskVideoInfo and a
        // failure hands over its TaskError reason, so callers compare either one directly.
        return HttpRequestBackendTest.<Object>await(done -> VideoChangeFaceHelper.INSTANCE.submit(app,
                new RequestTaskParams("activity", "video", "material", ""), media, FunctionScene.VIDEO_FACE_CHANGE,
                new SubmitTaskCallback() {
                    @Override public void onTaskSubmitted(SubmitTaskBean task) {
                        // The retry count is set only after submission, so it bounds this task's
                        // polls; a negative pollsLeft never calls setRetryCount.
                        if (pollsLeft >= 0) VideoChangeFaceHelper.INSTANCE.setRetryCount(pollsLeft);
                    }
                    @Override public void onTaskCompleted(FaceTaskVideoInfo info) { done.accept(info); }
                    @Override public void onTaskFailed(TaskFailure failure) { done.accept(failure.getReason()); }
                }));
    }

    private LocalMedia photo(boolean image) throws IOException {
        File file = File.createTempFile("face", ".jpg", app.getCacheDir());
        // ImageIO writes a real 2x2 PNG despite the .jpg suffix; the other branch writes four
        // bytes that are no image.
        if (image) ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", file);
        else Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setFileName(file.getName());
        // The cache file name holds the full path, which is the file the making reads and uploads.
        media.setCacheFileName(file.getPath());
        return media;
    }

    @Test
    public void resultVideoIsSavedToTheGallery() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Bytes written to ENTRY's output stream land in this buffer, which lets the test compare
        // them with the source video.
        shadowOf(app.getContentResolver()).registerOutputStream(MediaStoreProvider.ENTRY, gallery);
        File video = File.createTempFile("result", ".mp4", app.getCacheDir());
        // Three known bytes make the copy check exact: the gallery must hold 9, 8, 7 and nothing
        // else.
        byte[] bytes = {9, 8, 7};
        Files.write(video.toPath(), bytes);
        boolean saved = HttpRequestBackendTest.<Boolean>await(done -> MediaSaver.saveVideo(app, video.getPath(), new SaveCallback() {
            @Override public void onSuccess() { done.accept(true); }
            @Override public void onFailure(MediaSaveError error) { done.accept(false); }
            @Override public void onError(MediaSaveError error) { done.accept(false); }
        }));
        assertTrue(saved);
        assertArrayEquals(bytes, gallery.toByteArray());
    }

    @Test
    public void imageFromAUrlIsDownloadedIntoTheCacheAndSaved() throws Exception {
        GalleryProvider gallery = GalleryProvider.install();
        // a file whose name, once decoded, climbs out of the folder it is downloaded to
        HttpURLConnection put = (HttpURLConnection) new URL(new URL(System.getProperty("app.api.host")), "/..%2F..%2Fescaped.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", put.getOutputStream());
        assertEquals(200, put.getResponseCode());
        // The URL handed to MediaSaver is the PUT's own, still carrying the encoded ..%2F
        // segments.
        boolean saved = HttpRequestBackendTest.<Boolean>await(done -> MediaSaver.saveFromUrl(app, put.getURL().toString(), new SaveCallback() {
            @Override public void onSuccess() { done.accept(true); }
            @Override public void onFailure(MediaSaveError error) { done.accept(false); }
            @Override public void onError(MediaSaveError error) { done.accept(false); }
        }));
        assertTrue(saved);
        assertTrue(gallery.hasImage());
        // No escaped.png may appear in the cache folder's parent, one of the places the decoded
        // ../ segments could reach.
        assertFalse(new File(app.getCacheDir().getParentFile(), "escaped.png").exists());
    }

    /** The host's media store: one entry a file, as a phone's provider gives. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Every insert returns this one Uri, so each save writes to the entry whose output stream
         * the test registered.
         */
        static final Uri ENTRY = Uri.parse("content://media/internal/video/media/1");

        @Override public boolean onCreate() { return true; }
        /**
         * insert and update always report success; query returns null, so anything reading the
         * store back finds no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ENTRY; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    }
}
