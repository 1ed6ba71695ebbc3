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
import com.brimelor.wallpaper.utils.MediaSaveError;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;

import unnamed.ArtFilterView;
import unnamed.CartoonChangeView;
import unnamed.FilterCategory;
import unnamed.FilterItem;
import unnamed.GalleryProvider;
import unnamed.HairChangeExecView;
import unnamed.Looping;
import unnamed.StandInTest;

/**
 * The photo functions through their presenters against the backend stand-in: the picked photo is uploaded, the task
 * submitted, its result read and saved to the gallery through MediaSaver; a photo that cannot be uploaded ends the
 * making without a result.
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
    public void artFilterMakesTheResultAndSavesIt() throws Exception {
        ArtFilterPresenter presenter = new ArtFilterPresenter();
        List<ArtFilterPresenter.FilterSelection> shown = new ArrayList<>();
        presenter.attachView(new ArtFilterView() {
            @Override public void showCategories(List<FilterCategory> data) {}
            @Override public void showFilters(List<? extends FilterItem> data) {}
            @Override public void showSelection(ArtFilterPresenter.FilterSelection data) { shown.add(data); }
        });
        presenter.selectFilter(activity, photo(), 1);
        Looping.until(() -> !shown.isEmpty());
        assertEquals(1, shown.get(0).getPosition());
        assertFalse(shown.get(0).getFilter().getResult().getResultUrl().isEmpty());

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
}
