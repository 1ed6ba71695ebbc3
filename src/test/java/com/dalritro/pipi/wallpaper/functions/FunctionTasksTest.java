package com.dalritro.pipi.wallpaper.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter;
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean;
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeExecPresenter;
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean;
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeExecPresenter;
import com.dalritro.pipi.wallpaper.functions.hair_change.MakingMessage;
import com.blankj.utilcode.util.Utils;
import com.brimelor.base.oss.OssParameters;
import com.brimelor.base.tc.DetectResponse;
import com.brimelor.wallpaper.networkv2.NetConfigHelper;
import com.brimelor.wallpaper.utils.MediaSaveError;
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean;
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingVM;
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem;
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper;
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM;
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailPresenter;
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean;
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct;
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverFragment;
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean;
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.ArtFilterView;
import unnamed.CartoonChangeView;
import unnamed.FilterCategory;
import unnamed.FilterItem;
import unnamed.GalleryProvider;
import unnamed.HairChangeExecView;
import unnamed.ImgStickerDetailView;
import unnamed.Looping;
import unnamed.OssUploadCallback;
import unnamed.OssUploader;
import unnamed.StandInTest;

/**
 * The photo functions through their presenters against the backend stand-in: the picked photo is uploaded, the task
 * submitted, its result read and saved to the gallery through MediaSaver; a photo that cannot be uploaded ends the
 * making without a result. Image-to-video's task is polled until it ends.
 */
public class FunctionTasksTest extends StandInTest {
    private final GalleryProvider gallery = GalleryProvider.install();

    private static LocalMedia photo() throws Exception {
        File file = File.createTempFile("face", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        LocalMedia media = new LocalMedia();
        media.setFileName(file.getName());
        media.setRealPath(file.getPath());
        media.setCacheFileName(file.getPath());
        return media;
    }

    private boolean savedToGallery() {
        return gallery.hasImage();
    }

    /** Records what the cartoon page is shown. */
    private static class CartoonPage implements CartoonChangeView {
        final AtomicReference<CartoonChangeBean> item = new AtomicReference<>();
        final AtomicInteger progress = new AtomicInteger();
        @Override public void showCartoons(ArrayList<CartoonChangeBean> list) {}
        @Override public void updateItem(CartoonChangeBean bean, int position, boolean isDefault) { item.set(bean); }
        @Override public void onSaveSuccess(int cartoonId) {}
        @Override public void setProgress(int value) { progress.set(value); }
    }

    @Test
    public void cartoonChangeMakesTheResultAndSavesIt() throws Exception {
        CartoonChangeExecPresenter presenter = new CartoonChangeExecPresenter();
        CartoonPage page = new CartoonPage();
        presenter.attachView(page);
        presenter.selectItem(activity, photo(), 1);
        Looping.until(() -> page.item.get() != null);
        assertTrue(page.item.get().getResult().getResultUrl().startsWith("http://127.0.0.1:"));

        presenter.saveResult(activity);
        Looping.until(this::savedToGallery);
    }

    @Test
    public void cartoonChangeWithoutUploadEndsWithoutResult() throws Exception {
        CartoonChangeExecPresenter presenter = new CartoonChangeExecPresenter();
        CartoonPage page = new CartoonPage();
        presenter.attachView(page);
        LocalMedia missing = photo();
        new File(missing.getCacheFileName()).delete();
        presenter.selectItem(activity, missing, 1);
        Looping.until(() -> page.progress.get() == 100);
        assertNull(page.item.get());
    }

    @Test
    public void artFilterMakesTheResultOfEachTappedFilterAndSavesIt() throws Exception {
        ArtFilterPresenter presenter = new ArtFilterPresenter();
        List<ArtFilterPresenter.FilterSelection> shown = new ArrayList<>();
        presenter.attachView(new ArtFilterView() {
            @Override public void showCategories(List<FilterCategory> data) {}
            @Override public void showFilters(List<? extends FilterItem> data) {}
            @Override public void showSelection(ArtFilterPresenter.FilterSelection data) { shown.add(data); }
        });
        presenter.selectFilter(activity, photo(), 1);
        presenter.selectFilter(activity, photo(), 2); // tapped while the first filter's photo is still uploading
        Looping.until(() -> shown.size() == 2);
        assertEquals(3, shown.get(0).getPosition() + shown.get(1).getPosition());
        assertFalse(shown.get(0).getFilter().getResult().getResultUrl().isEmpty());
        assertFalse(shown.get(1).getFilter().getResult().getResultUrl().isEmpty());

        presenter.saveResult(activity);
        Looping.until(this::savedToGallery);
    }

    /** Records what the hair page is told. */
    private static class HairPage implements HairChangeExecView {
        final List<String> events = new ArrayList<>();
        @Override public void onMakingStateChanged(MakingMessage message) { events.add("making");}
        @Override public void showEffectState(HairChangeBean bean) {}
        @Override public void showResult(HairChangeBean bean) { events.add("result"); }
        @Override public void showSaveSuccess(HairChangeBean bean) { events.add("saved"); }
        @Override public void onSaveFailed(HairChangeBean bean, MediaSaveError error) { events.add("save failed"); }
        @Override public void onIndexChanged(int index) {}
    }

    @Test
    public void hairChangeOnAFreeTryMakesTheResultAndSavesIt() throws Exception {
        HairChangeExecPresenter presenter = new HairChangeExecPresenter();
        HairPage page = new HairPage();
        presenter.setListener(page);
        presenter.startUnlock(activity, photo(), true);
        Looping.until(() -> page.events.contains("result"));
        presenter.saveSelectedResult(activity);
        Looping.until(() -> page.events.contains("saved"));
    }

    @Test
    public void hairChangeKeepsTheResultOnTheStyleItWasMadeFor() throws Exception {
        HairChangeExecPresenter presenter = new HairChangeExecPresenter();
        presenter.setListener(new HairPage());
        presenter.startUnlock(activity, photo(), true);
        presenter.selectPosition(1); // another style chosen while the first one is made
        Looping.until(() -> presenter.getFirstBean().getHairResultBean() != null);
        assertNull(presenter.getSecondBean().getHairResultBean());
    }

    /** Uploads the photo through the app's uploader, as the dual-face picker does, and returns its URL. */
    private String uploaded(LocalMedia media) throws Exception {
        AtomicReference<String> url = new AtomicReference<>();
        OssParameters params = new OssParameters();
        params.setOssFilePath(media.getFileName());
        params.setPath(media.getCacheFileName());
        OssUploader.upload(activity, params, new OssUploadCallback() {
            @Override public void onSuccess(String uri) { url.set(uri); }
            @Override public void onFailure() {}
            @Override public void onError() {}
        });
        Looping.until(() -> url.get() != null);
        return url.get();
    }

    @Test
    public void dualFaceSubmitsThePickedPhotosAndPollsTheResult() throws Exception {
        NetConfigHelper.INSTANCE.init(activity); // the app's own net set-up: its converter reads the Serializable replies
        DualFaceMakingVM vm = new DualFaceMakingVM();
        vm.setMaterial(new Gson().fromJson("{materialId: 'm1', videoNo: 'v1'}", MaterialBean.class));
        LocalMedia media = photo();
        media.setPath(media.getCacheFileName());
        media.setDetectResponse(new DetectResponse());
        media.getDetectResponse().setBigDataOssUrl(uploaded(media));
        vm.getMediaList().add(media);
        vm.submitTask();
        Looping.until(() -> vm.getTaskState().getValue() != null);
        DualFaceMakingVM.TaskState.Success result = (DualFaceMakingVM.TaskState.Success) vm.getTaskState().getValue();
        assertEquals(media.getDetectResponse().getBigDataOssUrl(), result.getImgUrl());
    }

    @Test
    public void ageChangeUploadsThePhotoAndMakesTheResult() throws Exception {
        // the caller's photo and direction extras meet under one hidden key (the direction wins): the page is handed
        // its photo alone; it is not made visible, as its list's rows stop at a hidden colour
        Intent intent = new Intent(activity, AgeChangeExecAct.class).putExtra("", photo());
        AgeChangeExecAct page = Robolectric.buildActivity(AgeChangeExecAct.class, intent).create().start().resume().get();
        page.getAdapter().getOnItemClickListener().onItemClick(page.getAdapter(), page.getWindow().getDecorView(), 1);
        AgeChangeBean item = page.getAdapter().getData().get(1);
        Looping.until(() -> item.getAgeChangeTaskBean() != null);
        assertTrue(item.getAgeChangeTaskBean().getResultUrl().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void portraitDriverOpensAndAsksForItsCategories() throws Exception {
        // the stand-in holds no catalog (its reply's data is an object, not the list read), so the page shows no-network
        PortraitDriverAct page = Robolectric.buildActivity(PortraitDriverAct.class).setup().get();
        View noNet = page.findViewById(R.id.clNoNetRoot);
        Looping.until(() -> noNet.getVisibility() == View.VISIBLE);

        // the categories as a load hands them on, then again after the retry: one page for each category
        PortraitDriverFragment fragment = (PortraitDriverFragment) page.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        ArrayList<CategoryBean> categories = new ArrayList<>(List.of(new CategoryBean()));
        fragment.initTopData(categories);
        noNet.performClick();
        fragment.initTopData(categories);
        assertEquals(1, ((ViewPager2) page.findViewById(R.id.vpHome)).getAdapter().getItemCount());
    }

    @Test
    public void imgStickerAsksForItsCategories() throws Exception {
        // as for the portrait driver, the stand-in holds no catalog: the sticker page is told it has none
        ImgStickerDetailPresenter presenter = new ImgStickerDetailPresenter();
        List<String> events = new ArrayList<>();
        presenter.setView(new ImgStickerDetailView() {
            @Override public void showCategories(List<CategoryBean> categories) { events.add("categories"); }
            @Override public void loadStickerLayouts(CategoryBean category, ImgStickerBean bean) {}
            @Override public void onSelectedIndex(int selectedIndex) {}
            @Override public void showEmptyState() { events.add("empty"); }
        });
        presenter.loadCategories();
        Looping.until(() -> events.contains("empty"));
    }

    @Test
    public void imageToVideoUploadsThePhotoSubmitsItAndPollsTheTaskToItsEnd() throws Exception {
        // the polled task's status is told by hidden (empty) names: the stand-in's finished task ends as a failure
        Utils.init(activity.getApplication()); // as the app's start-up does: the poll's tracking reads the store off the main thread
        NetConfigHelper.INSTANCE.init(activity);
        I2VMakingVM vm = new I2VMakingVM();
        vm.setRawMaterial(I2VHelper.INSTANCE.buildRawMaterial(List.of(photo()), new I2VListItem()));
        vm.submitTask(activity);
        Map<String, I2VHelper.TaskCallback> waiting = I2VHelper.INSTANCE.getCallbackMap$wallpaper();
        Looping.until(() -> !waiting.isEmpty()); // uploaded and submitted: the task waits for its first poll
        Thread.sleep(I2VHelper.pollIntervalMillis);
        Looping.until(() -> waiting.isEmpty() && vm.getStatusMessage().getValue() != null);
        assertNull(vm.getVideoResult().getValue());
    }

    @Test
    public void imageToVideoEndsAsAFailureWhenAPhotoCannotBeDownloaded() throws Exception {
        // two photos are combined first: the second has no cached copy and its address serves nothing
        LocalMedia missing = new LocalMedia();
        missing.setPath(System.getProperty("app.api.host") + "missing.png");
        I2VMakingVM vm = new I2VMakingVM();
        vm.setRawMaterial(I2VHelper.INSTANCE.buildRawMaterial(List.of(photo(), missing), new I2VListItem()));
        vm.submitTask(activity);
        Looping.until(() -> vm.getStatusMessage().getValue() != null);
        assertFalse(vm.isSubmitting());
    }
}
