package com.dalritro.pipi.wallpaper.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.Looping;
import unnamed.StandInTest;

/**
 * The style camp as the mine tab opens it: MineStyleAct asks the backend stand-in for its works (under a hidden
 * path, read under a hidden key), shows its empty state when they cannot be read, and its edit button shows and
 * hides the delete button.
 */
public class MineStyleActTest extends StandInTest {
    @Test
    public void styleCampShowsItsEmptyStateAndTogglesEditing() throws InterruptedException {
        MineStyleAct page = Robolectric.buildActivity(MineStyleAct.class).setup().get();
        View empty = page.findViewById(R.id.clEmpty), delete = page.findViewById(R.id.tvDelete);
        Looping.until(() -> empty.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tvEdit).performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        page.findViewById(R.id.tvEdit).performClick();
        assertEquals(View.GONE, delete.getVisibility());
    }
}
