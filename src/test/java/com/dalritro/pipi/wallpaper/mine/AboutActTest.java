package com.dalritro.pipi.wallpaper.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The about page as the mine tab opens it: it names the app and its version, and its back row closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutActTest {
    @Test
    public void aboutPageNamesTheAppAndClosesOnBack() {
        AboutAct page = Robolectric.buildActivity(AboutAct.class).setup().get();
        assertEquals(page.getString(R.string.app_name), ((TextView) page.findViewById(R.id.tvAboutName)).getText().toString());
        page.findViewById(R.id.rlAboutPolicy).performClick(); // the policy's link stands under a hidden string
        page.findViewById(R.id.llBackTitle).performClick();
        assertTrue(page.isFinishing());
    }
}
