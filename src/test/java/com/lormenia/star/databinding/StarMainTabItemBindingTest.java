/*
 * Inflates the star main tab item layout through its binding class into a host FrameLayout, then
 * checks the binding's root, its attachment to the parent and its view ids against the app's
 * resource table.
 */
package com.lormenia.star.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lormenia.star.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource pipeline: the app's layout, inflated through the committed binding, with the committed fixed ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StarMainTabItemBindingTest {
    @Test
    public void inflatesTheTabItemWithItsFixedIds() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        // Passing true attaches the inflated root to parent, which is why the check below finds it
        // as the parent's first child.
        StarMainTabItemBinding binding = StarMainTabItemBinding.inflate(LayoutInflater.from(app), parent, true);

        // The binding's root and its tabContainer are the same view, so the container is the
        // layout's root element.
        assertSame(binding.getRoot(), binding.tabContainer);
        assertSame(binding.getRoot(), parent.getChildAt(0));
        // The id is compared with a literal rather than R.id, so this view's id must stay at that
        // fixed value; the next line checks that the R field still maps back to the tv_tab_name
        // entry.
        assertEquals(2131363709, binding.tvTabName.getId());
        assertEquals("tv_tab_name", app.getResources().getResourceEntryName(R.id.tv_tab_name));
        assertEquals(R.id.iv_tab_icon, binding.ivTabIcon.getId());
    }
}
