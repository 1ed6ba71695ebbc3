package com.dalritro.pipi.wallpaper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.video_face_change.ChangeFaceFragment;
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment;
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.ApiHost;
import unnamed.Looping;
import unnamed.StandInTest;

/**
 * The face-change home tab and the subject list as the app opens them, against the backend stand-in. The stand-in
 * holds no catalog: the category list stands under a hidden key where its reply holds an object, so the home shows
 * its no-network view.
 */
public class HomeCatalogTest extends StandInTest {
    @Test
    public void homeTabAsksForItsCategoriesAndShowsNoNetworkWhenTheReplyHoldsNone() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)).commitNow();
        Looping.until(() -> {
            View noNet = host.findViewById(R.id.clNoNetRoot);
            return noNet != null && noNet.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void subjectLinkOpensTheSubjectListWithItsBanner() {
        EffectsSubjectListAct.Companion.start(activity, "subject-1", ApiHost.getHost() + "banner.png");
        Intent link = shadowOf(activity).getNextStartedActivity();
        EffectsSubjectListAct page = Robolectric.buildActivity(EffectsSubjectListAct.class, link).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof HomeItemFragment);
        assertEquals(View.VISIBLE, page.findViewById(com.dd.star.R.id.ivBanner).getVisibility());
    }
}
