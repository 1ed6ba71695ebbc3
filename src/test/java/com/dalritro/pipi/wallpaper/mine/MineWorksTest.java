package com.dalritro.pipi.wallpaper.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.Looping;
import unnamed.StandInTest;

/**
 * My works as the works page shows it: MineWorkFragment asks the backend stand-in for the first page through
 * MinePresenter. The list stands under a hidden key where the stand-in's reply holds an object, not a list, so
 * the read fails and the page shows its empty state. The mine tab lists a face that a pick adds and opens my works.
 */
public class MineWorksTest extends StandInTest {
    @Test
    public void worksPageAsksTheBackendAndShowsItsEmptyStateWhenTheListCannotBeRead() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineWorkFragment()).commitNow();
        View empty = host.findViewById(R.id.clEmpty);
        Looping.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void mineTabListsAFaceAddedByAPickAndOpensMyWorks() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        MinePictureListView faces = host.findViewById(R.id.minePicList);
        LocalMedia face = new LocalMedia();
        face.setPath("/sdcard/DCIM/face.jpg");
        SpecialEffectsModuleHelper.INSTANCE.addPicture(face, 0);
        Looping.until(() -> faces.getAdapter().getItemCount() == 1);
        host.findViewById(R.id.clMineWork).performClick();
        assertEquals(MineWorkAct.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
