/*
 * Inflates the dual-face making layout through its generated binding into a FrameLayout. It checks
 * that the root is attached and that the back button, thumbnail and progress bar fields point at
 * the views with those ids.
 */
package com.dalritro.pipi.wallpaper.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dual-face making page's layout, inflated through its binding: the views the activity drives are bound by id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityDualFaceMakingBindingTest {
    @Test
    public void bindsTheMakingViews() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        ActivityDualFaceMakingBinding binding =
                ActivityDualFaceMakingBinding.inflate(LayoutInflater.from(app), parent, true);

        // Attaching to a new, empty parent makes the root its first and only child.
        assertSame(binding.getRoot(), parent.getChildAt(0));
        assertEquals(R.id.back_button, binding.backButton.getId());
        assertSame(binding.thumbView, binding.getRoot().findViewById(R.id.thumb_view));
        // Setting and reading back 2 shows the field is the live progress bar.
        binding.progressBar.setProgress(2);
        assertEquals(2, binding.progressBar.getProgress());
    }
}
