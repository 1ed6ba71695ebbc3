package com.dalritro.pipi.wallpaper.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.Looping;
import unnamed.StandInTest;

/**
 * My works as the works page shows it: MineWorkFragment asks the backend stand-in for the first page through
 * MinePresenter. The list stands under a hidden key where the stand-in's reply holds an object, not a list, so
 * the read fails and the page shows its empty state.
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
}
