package com.lormenia.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lormenia.star.gallery.StarGalleryFragment;
import com.lormenia.star.gallery.bean.StarGalleryData;
import com.lormenia.star.gallery.vm.StarGalleryDetailVM;
import com.lormenia.star.gallery.vm.StarGalleryVM;
import com.lormenia.star.main.bean.StarMainData;
import com.lormenia.star.main.vm.StarMainVM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import unnamed.GalleryProvider;
import unnamed.HomeRouter;
import unnamed.Looping;

/** The star module ("nature" mode): its route, its two lists read from the assets, the gallery tab's rows, and the gallery's save. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the app's start-up store is not shared between tests
public class StarModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeRouterOpensTheStarMainPageByItsRoute() throws Exception {
        // a phone finds the generated route classes by scanning the app's dex at first start and caches their names;
        // the host has no dex, so the cache is written as that scan leaves it
        Set<String> routes = new HashSet<>();
        for (String c : new String[]{"Root$$star", "Providers$$star", "Root$$arouterapi", "Providers$$arouterapi"}) {
            routes.add("com.alibaba.android.arouter.routes.ARouter$$" + c);
        }
        app.getSharedPreferences("SP_AROUTER_CACHE", 0).edit().putStringSet("ROUTER_MAP", routes)
                .putString("LAST_VERSION_NAME", "1.0").putInt("LAST_VERSION_CODE", 1).commit();
        ARouter.init(app); // as MainApplication does; once a process, so this test's app is given to it again below
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        for (java.lang.reflect.Method m : new java.lang.reflect.Method[]{
                router.getDeclaredMethod("init", Application.class), router.getDeclaredMethod("afterInit")}) {
            m.setAccessible(true);
            m.invoke(null, m.getParameterCount() == 0 ? new Object[0] : new Object[]{app});
        }

        HomeRouter.INSTANCE.navigate();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NatureNice1410145MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void listsComeFromTheAssetsAndNameTheModulesImages() throws Exception {
        StarMainVM main = new StarMainVM();
        StarGalleryVM gallery = new StarGalleryVM();
        main.initData(app);
        gallery.initData(app);
        Looping.until(() -> !main.getStarList().getValue().isEmpty() && !gallery.getGalleryData().getValue().isEmpty());

        List<String> names = new ArrayList<>();
        for (StarMainData star : main.getStarList().getValue()) {
            names.add(star.getCoverIdStr());
            names.addAll(star.getOtherImageIdStr());
        }
        for (StarGalleryData g : gallery.getGalleryData().getValue()) names.addAll(g.getImagesId());
        for (String name : names) {
            assertNotEquals(name, 0, app.getResources().getIdentifier(name, "mipmap", app.getPackageName()));
        }
    }

    @Test
    public void galleryTabLaysOutTheAssetsGroups() throws Exception {
        // the gallery tab as the star main page holds it: the fragment in an activity, its groups read from the assets
        StarGalleryFragment tab = new StarGalleryFragment();
        Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getBinding().list;
        Looping.until(() -> list.getAdapter().getItemCount() > 0 && !list.isLayoutRequested());

        assertTrue("no group rows laid out", list.getChildCount() > 0);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(tab.getViewModel().getGalleryData().getValue().get(0).getTitle(), title.getText().toString());
    }

    @Test
    public void galleryImageIsSavedToThePictures() {
        Bitmap image = BitmapFactory.decodeResource(app.getResources(), R.mipmap.star_img_moon_1);
        GalleryProvider gallery = GalleryProvider.install();
        assertNotNull(new StarGalleryDetailVM().saveBitmap(image, app, "moon.jpg", null, 100));
        assertTrue(gallery.hasImage());
    }
}
